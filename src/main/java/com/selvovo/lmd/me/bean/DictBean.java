/*
 * Holds pinyin and word strings plus a des list of DesBean, each with pos, text and main strings.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class DictBean {

    public String pinyin;
    public String word;
    public List<DesBean> des;

    public static class DesBean {

        public String pos;
        public String text;
        public String main;

    }
}
