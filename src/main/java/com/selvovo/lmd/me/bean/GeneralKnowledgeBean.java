/*
 * Holds three strings and a similar_words list whose SimilarWordsBean entries each pair a zh
 * string with an en string.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class GeneralKnowledgeBean {

    public String word_lang;
    public String word_type;
    public String word_name;
    public List<SimilarWordsBean> similar_words;

    public static class SimilarWordsBean {

        public String zh;
        public String en;
    }
}
