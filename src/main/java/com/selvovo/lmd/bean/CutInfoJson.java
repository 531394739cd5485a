/*
 * Holds the parsed cut reply, a status string and a list of records, all read through getters
 * only.
 */
package com.selvovo.lmd.bean;

import java.util.List;

/**
 * Reply of queryCutInfos: rel "01" and the campaign's records, the header (type 1) and the
 * friends' cuts (type 2).
 */
public class CutInfoJson {

    private String rel;
    /**
     * data has no default, so it stays null unless the parser fills it. Check for null before
     * iterating.
     */
    private List<DataBean> data;

    public String getRel() {
        return rel;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String createtime;
        /**
         * Both amounts arrive as text and must be parsed before any arithmetic.
         */
        private String cutmoney;
        private String totmoney;
        private String username;
        /**
         * type stays 0 if the record lacks it, which matches neither the header (1) nor a friend's
         * cut (2).
         */
        private int type;

        public String getCreatetime() {
            return createtime;
        }

        public String getCutmoney() {
            return cutmoney;
        }

        public String getTotmoney() {
            return totmoney;
        }

        public String getUsername() {
            return username;
        }

        public int getType() {
            return type;
        }
    }
}
