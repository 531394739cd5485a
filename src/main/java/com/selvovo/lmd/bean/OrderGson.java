/*
 * Holds the same eleven order fields as Order, but each time is a long rather than a Timestamp, so
 * no time can be null: an unset time reads as 0. Values are stored exactly as given by the
 * all-field constructor or the setters, and no unit or range is checked.
 */
package com.selvovo.lmd.bean;

public class OrderGson {

    private int id;
    private String orderno;
    private int type;
    private int daysnumber;
    /**
     * A double like Order.money, so the same binary rounding applies when amounts are summed.
     */
    private double money;
    private int userid;
    /**
     * Unlike Order's Timestamp, the getter returns a copy of this primitive, so callers cannot
     * change it through the returned value.
     */
    private long vipstartdate;
    private long vipenddate;
    private int state;
    private String other_1;
    private long createtime;


    /**
     * Leaves every number at 0 and orderno and other_1 null.
     */
    public OrderGson() {
    }

    /**
     * Argument order matches field order; vipstartdate, vipenddate and createtime are all long,
     * and type, daysnumber, userid and state are all int, so positional mix-ups compile without
     * error.
     */
    public OrderGson(int id, String orderno, int type, int daysnumber, double money, int userid, long vipstartdate, long vipenddate, int state, String other_1, long createtime) {
        this.id = id;
        this.orderno = orderno;
        this.type = type;
        this.daysnumber = daysnumber;
        this.money = money;
        this.userid = userid;
        this.vipstartdate = vipstartdate;
        this.vipenddate = vipenddate;
        this.state = state;
        this.other_1 = other_1;
        this.createtime = createtime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDaysnumber() {
        return daysnumber;
    }

    public void setDaysnumber(int daysnumber) {
        this.daysnumber = daysnumber;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public long getVipstartdate() {
        return vipstartdate;
    }

    public void setVipstartdate(long vipstartdate) {
        this.vipstartdate = vipstartdate;
    }

    public long getVipenddate() {
        return vipenddate;
    }

    public void setVipenddate(long vipenddate) {
        this.vipenddate = vipenddate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOther_1() {
        return other_1;
    }

    public void setOther_1(String other_1) {
        this.other_1 = other_1;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
