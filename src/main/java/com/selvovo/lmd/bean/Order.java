/*
 * Holds one order record with three java.sql.Timestamp times, an amount as double and int codes
 * for type and state. OrderGson carries the same eleven fields with long in place of each
 * Timestamp; neither class converts between the two. Built either by the all-field constructor or
 * by the empty constructor and the setters.
 */
package com.selvovo.lmd.bean;

import java.sql.Timestamp;

public class Order {

    private int id;
    private String orderno;
    private int type;
    private int daysnumber;
    /**
     * A double, so amounts such as 0.1 are stored in binary floating point and may not sum
     * exactly.
     */
    private double money;
    private int userid;
    /**
     * Timestamp is mutable and the getters return the stored object, so changing it through a
     * getter changes this order too; null is accepted and stays null.
     */
    private Timestamp vipstartdate;
    private Timestamp vipenddate;
    private int state;
    private String other_1;
    private Timestamp createtime;


    public Order() {
    }

    /**
     * Positional: vipstartdate and vipenddate are adjacent Timestamps, and type and daysnumber are
     * adjacent ints, so swapping either pair compiles and silently mixes them up.
     */
    public Order(int id, String orderno, int type, int daysnumber, double money, int userid, Timestamp vipstartdate, Timestamp vipenddate, int state, String other_1, Timestamp createtime) {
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

    public Timestamp getVipstartdate() {
        return vipstartdate;
    }

    public void setVipstartdate(Timestamp vipstartdate) {
        this.vipstartdate = vipstartdate;
    }

    public Timestamp getVipenddate() {
        return vipenddate;
    }

    public void setVipenddate(Timestamp vipenddate) {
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

    public Timestamp getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Timestamp createtime) {
        this.createtime = createtime;
    }
}
