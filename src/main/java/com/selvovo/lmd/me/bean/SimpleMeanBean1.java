/*
 * Plain data holder for a word lookup: source, word name, overall meanings, and symbol entries
 * whose meanings are grouped under named parts.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class SimpleMeanBean1 {

    public String from;
    public String word_name;
    public List<SymbolsBean> symbols;
    public List<String> word_means;

    public static class SymbolsBean {

        public String word_symbol;
        public List<PartsBean> parts;


        public static class PartsBean {

            public String part_name;
            public List<String> means;

        }
    }
}
