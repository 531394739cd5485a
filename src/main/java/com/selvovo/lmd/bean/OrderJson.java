/*
 * Holds one parsed order record with its type, its length in days and the VIP start and end times.
 */
package com.selvovo.lmd.bean;

/**
 * Order records as the server sends them, times in epoch milliseconds.
 */
public class OrderJson {

    public static class DataBean {

        private int type;
        private int daysnumber;
        /**
         * Both times are epoch milliseconds. Their difference divided by 86400000 gives whole
         * days, but nothing here keeps that equal to daysnumber.
         */
        private long vipstartdate;
        private long vipenddate;

        public int getType() {
            return type;
        }

        public int getDaysnumber() {
            return daysnumber;
        }

        public long getVipstartdate() {
            return vipstartdate;
        }

        public long getVipenddate() {
            return vipenddate;
        }
    }
}
