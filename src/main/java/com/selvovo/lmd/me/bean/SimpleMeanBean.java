/*
 * Holds a word_name, a from string, a word_means string list and nested symbols. Each SymbolsBean
 * has a word_symbol and parts, each PartsBean has a part_name and means, and each MeansBeanX has
 * part, text and word_mean strings plus its own means list. All fields are public, with no
 * methods.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class SimpleMeanBean {

    public String from;
    public String word_name;
    public List<SymbolsBean> symbols;
    public List<String> word_means;

    public static class SymbolsBean {
        public String word_symbol;
        public List<PartsBean> parts;

        public static class PartsBean {

            public String part_name;
            public List<MeansBeanX> means;

            public static class MeansBeanX {
                public String part;
                public String text;
                public String word_mean;
                public List<String> means;
            }
        }
    }
}
