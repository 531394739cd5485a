/*
 * Holds the parsed like reply: a status string and one small record per like, read through getters
 * only.
 */
package com.selvovo.lmd.bean;

import java.util.List;

/**
 * Reply of queryLikeInfos: rel "01" and one record per like.
 */
public class LikeInfoJson {

    private String rel;
    private List<DataBean> data;

    public String getRel() {
        return rel;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * createtime is kept as the text the server sent, so parse it before comparing it as a
         * time.
         */
        private String createtime;
        private String other_1;

        public String getCreatetime() {
            return createtime;
        }

        public String getOther_1() {
            return other_1;
        }
    }
}
