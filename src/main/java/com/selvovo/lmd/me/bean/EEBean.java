/*
 * Pairs a pos string with a list of Example, each holding similar_word, tr and exp strings.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class EEBean {

    public String pos;
    public List<Example> examples;

    public static class Example {

        public String similar_word;
        public String tr;
        public String exp;

    }
}
