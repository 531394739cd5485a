/*
 * Holds four strings and a parts list whose Parts entries each carry part, ph_en and means
 * strings, with no methods or validation.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class DictEnBean {

    public String memory_skill;
    public String core;
    public String word_name;
    public String word_way;
    public List<Parts> parts;

    public static class Parts {

        public String part;
        public String ph_en;
        public String means;
    }
}
