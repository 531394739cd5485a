/*
 * Holds four public strings and a detail list of Parts, each holding two strings, ls and ly, with
 * no behavior.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class CEDictBean {

    public String pos;
    public String word_symbol;
    public String word_mean;
    public String words;
    public List<Parts> detail;

    public static class Parts{
        public String ls;
        public String ly;
    }

}
