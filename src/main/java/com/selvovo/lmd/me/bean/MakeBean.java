package com.selvovo.lmd.me.bean;

import java.util.List;

/**
 * Data groups, each with an sbtype, a size and a list of id/image pairs; size is stored apart from
 * list.size(), so the two can differ.
 */
public class MakeBean {

    public List<DataBean> data;


    public static class DataBean {

        public String sbtype;
        public int size;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public String image;
        }
    }
}
