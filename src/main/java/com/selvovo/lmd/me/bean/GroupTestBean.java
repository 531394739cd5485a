/*
 * Holds a rel string and a data list of DataBean groups, each pairing an sbtype string with a list
 * of TestBank records. Fields are public and are also exposed through getters and setters that
 * store and return references as given, so callers share the same list instances.
 */
package com.selvovo.lmd.me.bean;

import com.selvovo.lmd.greendao.bean.TestBank;

import java.util.List;

public class GroupTestBean {
    public String rel;
    public List<DataBean> data;

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Groups TestBank records under a single sbtype value.
     */
    public static class DataBean {

        public List<TestBank> list;
        public String sbtype;

        public String getSbtype() {
            return sbtype;
        }

        public void setSbtype(String sbtype) {
            this.sbtype = sbtype;
        }

        public List<TestBank> getList() {
            return list;
        }

        public void setList(List<TestBank> list) {
            this.list = list;
        }

    }
}
