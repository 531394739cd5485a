/*
 * Data holder for a word's combined meanings. The word holds a list of symbol entries, and each
 * entry carries ids, a pronunciation string, and two groupings of meanings. The cys grouping lists
 * meanings tied to a cy_id. The parts grouping lists meanings by part name, each with ljs entries
 * that link back through mean_id.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class SynthesizeMeansBean {

    public String word_name;
    public String word_id;
    public List<SymbolsBeanX> symbols;

    public static class SymbolsBeanX {

        public String word_id;
        public String symbol_id;
        public String xg;
        public String word_symbol;
        public List<CysBean> cys;
        public List<PartsBean> parts;

        public static class CysBean {
            public List<MeansBeanXX> means;

            /**
             * part_id is typed Object, so Gson keeps whatever JSON value appears, such as a
             * string, number or null.
             */
            public static class MeansBeanXX {

                public String word_mean;
                public String mean_id;
                public Object part_id;
                public String cy_id;
            }
        }

        public static class PartsBean {

            public String part_name;
            public List<MeansBeanXX> means;

            /**
             * Here cy_id is the Object field, while part_id is a String, the reverse of the cys
             * meanings.
             */
            public static class MeansBeanXX {

                public String word_mean;
                public String mean_id;
                public String part_id;
                public Object cy_id;
                public List<LjsBean> ljs;

                public static class LjsBean {

                    public String ly;
                    public String mean_id;
                    public String ls;
                    public String lj_id;
                }
            }
        }
    }
}
