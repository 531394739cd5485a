/*
 * Data holder for an English word lookup, with public fields named like the JSON keys it is filled
 * from. Besides the word name, meanings and a memory tip, it nests inflected forms, core and other
 * tags, and pronunciation entries with meanings grouped by part. It also holds derivative groups,
 * each tagged and holding entries that carry text and a canTrans string. Absent keys leave fields
 * null.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class SimpleMeanENBean {

    public String from;
    public String memory_skill;
    public String word_name;
    public ExchangeBean exchange;
    public TagsBean tags;
    public List<String> word_means;
    public List<SymbolsBean> symbols;
    public List<DerivativeBean> derivative;

    /**
     * Each inflection, such as plural, past, done, ing, est, third person or er, holds a list, so
     * one form can have several spellings.
     */
    public static class ExchangeBean {
        public List<String> word_pl;
        public List<String> word_past;
        public List<String> word_done;
        public List<String> word_ing;
        public List<String> word_est;
        public List<String> word_third;
        public List<String> word_er;

    }

    public static class TagsBean {
        public List<String> core;
        public List<String> other;

    }

    public static class SymbolsBean {

        public String ph_en;
        public String ph_am;
        public String ph_other;
        public List<PartsBean> parts;

        public static class PartsBean {

            public String part;
            public List<String> means;

        }
    }

    public static class DerivativeBean {

        public String tag;
        public List<DataBeanX> data;

        /**
         * Second derivative level: entries carry p, p_text and a tag, plus an innermost data list
         * of text pieces.
         */
        public static class DataBeanX {

            public String p;
            public String p_text;
            public String tag;
            public List<DataBean> data;

            public static class DataBean {

                public String canTrans;
                public String text;

            }
        }
    }
}
