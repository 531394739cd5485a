/*
 * Holds one test paper as a mutable record that is mostly written through its setters; only name,
 * ids and keyword1 can be read back.
 */
package com.selvovo.lmd.bean;

/**
 * A test paper kept on the server: ids lists its question ids joined by "&", detail its name and
 * keywords joined the same way.
 */
public class CustomTestPaper {

    /**
     * id stays 0 until setId is called, and there is no getter for it.
     */
    private int id;
    private String name;
    /**
     * Per the class comment, question ids 12, 7 and 30 would be stored as "12&7&30", and splitting
     * on "&" gives the three ids back.
     */
    private String ids;
    private String detail;
    private String keyword1;
    private String keyword2;
    private String keyword3;
    private String keyword4;
    private String keyword5;
    private int state;
    /**
     * testNum is set separately from ids. Nothing in this class keeps it equal to the number of
     * ids in that string.
     */
    private int testNum;
    private long creatTime;
    /**
     * The three reserved strings can only be set, and they stay null until they are.
     */
    private String reserved1;
    private String reserved2;
    private String reserved3;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getKeyword1() {
        return keyword1;
    }

    public void setKeyword1(String keyword1) {
        this.keyword1 = keyword1;
    }

    public void setKeyword2(String keyword2) {
        this.keyword2 = keyword2;
    }

    public void setKeyword3(String keyword3) {
        this.keyword3 = keyword3;
    }

    public void setKeyword4(String keyword4) {
        this.keyword4 = keyword4;
    }

    public void setKeyword5(String keyword5) {
        this.keyword5 = keyword5;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }
}
