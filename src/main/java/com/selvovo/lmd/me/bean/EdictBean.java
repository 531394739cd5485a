/*
 * Holds a word and a two-level list: each ItemBean has a pos and a tr_group list, and each
 * TrGroupBean keeps tr, example and similar_word as string lists.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class EdictBean {

    public String word;
    public List<ItemBean> item;

    public static class ItemBean {

        public String pos;
        public List<TrGroupBean> tr_group;

        public static class TrGroupBean {

            public List<String> tr;
            public List<String> example;
            public List<String> similar_word;

        }
    }
}
