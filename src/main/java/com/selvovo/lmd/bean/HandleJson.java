/*
 * Holds the parsed handler reply as a status plus a body that pairs an order list with a user map.
 * To find the user behind an order, look it up with
 * userMap.get(String.valueOf(order.getUserid())); for example, userid 15 maps to the key "15".
 */
package com.selvovo.lmd.bean;

import java.util.List;
import java.util.Map;

/**
 * Reply of queryHandleOrders: the orders of the users a handler brought in, and those users keyed
 * by their id.
 */
public class HandleJson {

    private String rel;
    private DataBean data;

    public String getRel() {
        return rel;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OrderListBean> orderList;
        /**
         * The map keys are strings, while OrderListBean.userid is an int, so the id must be
         * converted before the lookup.
         */
        private Map<String, UserBean> userMap;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public Map<String, UserBean> getUserMap() {
            return userMap;
        }

        /**
         * Money is in fen.
         */
        public static class OrderListBean {

            private int id;
            private int userid;
            private long createtime;
            /**
             * Because money is in fen, 1990 means 1990 / 100 = 19.90 yuan. Divide by 100 before
             * showing it.
             */
            private double money;
            private int state;
            private int type;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public long getCreatetime() {
                return createtime;
            }

            public double getMoney() {
                return money;
            }

            public int getState() {
                return state;
            }

            public int getType() {
                return type;
            }
        }

        public static class UserBean {

            private String phone;

            public String getPhone() {
                return phone;
            }
        }

        public static class RelationListBean {
        }
    }
}
