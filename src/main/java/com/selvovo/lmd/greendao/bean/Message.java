/*
 * Holds one MESSAGE row: a title, a description, an integer state, a creation time and three
 * further string fields, other_1 to other_3.
 */
package com.selvovo.lmd.greendao.bean;

/** Entity mapped to table "MESSAGE" (greenDAO). */
public class Message {

    /**
     * Boxed and null until a key is assigned, unlike state and creattime, which are primitives and
     * read 0 when unset.
     */
    private Long id;
    private String title;
    private String des;
    private int state;
    private long creattime;
    private String other_1;
    private String other_2;
    private String other_3;

    public Message() {
    }

    /**
     * Arguments follow the field order. Because six of them are Strings, swapping two of them
     * still compiles but stores the values in the wrong fields.
     */
    public Message(Long id, String title, String des, int state, long creattime, String other_1, String other_2, String other_3) {
        this.id = id;
        this.title = title;
        this.des = des;
        this.state = state;
        this.creattime = creattime;
        this.other_1 = other_1;
        this.other_2 = other_2;
        this.other_3 = other_3;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public long getCreattime() { return creattime; }
    public void setCreattime(long creattime) { this.creattime = creattime; }
    public String getOther_1() { return other_1; }
    public void setOther_1(String other_1) { this.other_1 = other_1; }
    public String getOther_2() { return other_2; }
    public void setOther_2(String other_2) { this.other_2 = other_2; }
    public String getOther_3() { return other_3; }
    public void setOther_3(String other_3) { this.other_3 = other_3; }
}
