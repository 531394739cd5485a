/*
 * Plain holder of four public string fields, with no methods or checks.
 */
package com.selvovo.lmd.me.bean;

public class BaiduBean {

    public String ensrcid;
    public String mu;
    public String fm;
    public String order;
}
