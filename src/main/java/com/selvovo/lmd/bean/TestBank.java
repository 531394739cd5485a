/*
 * Holds one bank item record with eleven fields, including two String image fields and a row
 * height and width. Its only constructor takes every field, so an instance cannot be created empty
 * and filled through setters alone; toString prints all eleven fields.
 */
package com.selvovo.lmd.bean;

public class TestBank {

    private int id;
    private String sbtype;  //类型
    private int subjectid;  //主题（科目，章名）
    private String image;   //图库
    /**
     * A boxed Long, unlike the other numbers, so it may be null; toString then prints null, and
     * unboxing it into a long throws NullPointerException.
     */
    private Long updatetime;
    private int userid;
    private int state;
    private int bankid;
    private String askimage;   //文件地址
    /**
     * rowheight and width are ints with no unit or range enforced; 0 and negative values are
     * stored as given.
     */
    private int rowheight;
    private int width;


    @Override
    public String toString() {
        // String fields are quoted and numbers are not; a null updatetime prints as null and a
        // null String as 'null'.
        return "TestBank{" +
                "id=" + id +
                ", sbtype='" + sbtype + '\'' +
                ", subjectid=" + subjectid +
                ", image='" + image + '\'' +
                ", updatetime=" + updatetime +
                ", userid=" + userid +
                ", state=" + state +
                ", bankid=" + bankid +
                ", askimage='" + askimage + '\'' +
                ",rowheight=" + rowheight +
                ",width=" + width +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSbtype() {
        return sbtype;
    }

    public void setSbtype(String sbtype) {
        this.sbtype = sbtype;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBankid() {
        return bankid;
    }

    public void setBankid(int bankid) {
        this.bankid = bankid;
    }

    public String getAskimage() {
        return askimage;
    }

    public void setAskimage(String askimage) {
        this.askimage = askimage;
    }

    public int getRowheight() {
        return rowheight;
    }

    public void setRowheight(int rowheight) {
        this.rowheight = rowheight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Takes arguments in field order; userid, state and bankid are adjacent ints, as are rowheight
     * and width, so swapping any of them compiles without error.
     */
    public TestBank(int id, String sbtype, int subjectid, String image, Long updatetime, int userid, int state, int bankid, String askimage,
                    int rowheight, int width) {
        this.id = id;
        this.sbtype = sbtype;
        this.subjectid = subjectid;
        this.image = image;
        this.updatetime = updatetime;
        this.userid = userid;
        this.state = state;
        this.bankid = bankid;
        this.askimage = askimage;
        this.rowheight = rowheight;
        this.width = width;
    }
}
