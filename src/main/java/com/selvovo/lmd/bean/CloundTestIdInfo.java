/*
 * Pairs a single CustomTestDetail with a rel string; both start null, since no constructor is
 * declared.
 */
package com.selvovo.lmd.bean;

public class CloundTestIdInfo {

    private CustomTestDetail data;
    private String rel;

    public CustomTestDetail getData() {
        return data;
    }

    public void setData(CustomTestDetail data) {
        this.data = data;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }
}
