/*
 * Data holder for a dictionary entry about a word. It has a detailed section, which adds idiom
 * information (pinyin, explanation, origin, example, grammar, synonyms, antonyms), and a simple
 * section. Both sections group meanings by pinyin, then by pos, then into main and sub
 * descriptions.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class ZdictBean {

    public DetailBean detail;
    public String word;
    public SimpleBean simple;

    public static class DetailBean {

        public ChenyuBean chenyu;
        public List<MeansBean> means;

        public static class ChenyuBean {

            public String pinyin;
            public String explain;
            public String from;
            public String example;
            public String grammer;
            public String synonyms;
            public String antonym;
        }

        public static class MeansBean {

            public String pinyin;
            public List<ExpBean> exp;


            public static class ExpBean {

                public String pos;
                public List<DesBean> des;

                public static class DesBean {
                    public String main;
                    public List<String> sub;
                }
            }
        }
    }

    public static class SimpleBean {

        /**
         * Typed Object, so Gson stores any JSON shape it finds here, for example a map, list,
         * string or null, without a fixed class.
         */
        public Object chenyu;
        public List<MeansBean> means;

        public static class MeansBean {

            public String pinyin;
            public List<ExpBean> exp;

            public static class ExpBean {

                public String pos;
                public List<DesBean> des;

                public static class DesBean {

                    public String main;
                    /**
                     * Unlike the detailed section's List<String>, elements here keep whatever JSON
                     * type they arrive as.
                     */
                    public List<?> sub;

                }
            }
        }
    }
}
