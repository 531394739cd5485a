package com.selvovo.lmd.me.bean;

import java.util.List;

/**
 * One data entry per item; correctnums and errornums count results, and updatetime is a long.
 */
public class TestBean {

    public String rel;
    public List<DataBean> data;

    public static class DataBean {

        public String askimage;
        public int id;
        public int subjectid;
        public int correctnums;
        public int errornums;
        public String sbtype;
        public int userid;
        public long updatetime;
        public int state;
        public int bankid;
        public int width;
        public int rowheight;
        public String image;
    }
}
