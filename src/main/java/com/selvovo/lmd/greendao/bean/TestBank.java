/*
 * Holds the values of one row of the TEST_BANK table as a plain bean, which TestBankDao fills and
 * reads. Its fields follow the table's column order. The id is nullable so that a new object can
 * exist before insert. Every other numeric field is a primitive and so always has a value.
 */
package com.selvovo.lmd.greendao.bean;

/** Entity mapped to table "TEST_BANK" (greenDAO). */
public class TestBank {

    /**
     * Null until the row is inserted; TestBankDao then sets it to the rowid SQLite assigned.
     */
    private Long id;
    /**
     * Primitive fields start at 0 on the no-argument constructor and are stored as that 0 if never
     * set.
     */
    private int userid;
    private String grade;
    private String subject;
    private String sbtype;
    private String imageUri;
    private String askimage;
    private int rowheight;
    private int state;
    private int bankid;
    private int width;
    private long updatetime;
    private int correctnums;
    private int errornums;
    private long savetime;
    private String unitname;

    public TestBank() {
    }

    /**
     * Parameter order matches the column order that TestBankDao.readEntity passes in, so
     * reordering parameters here breaks row loading without a compile error wherever two
     * neighbouring parameters share a type.
     */
    public TestBank(Long id, int userid, String grade, String subject, String sbtype, String imageUri, String askimage, int rowheight, int state, int bankid, int width, long updatetime, int correctnums, int errornums, long savetime, String unitname) {
        this.id = id;
        this.userid = userid;
        this.grade = grade;
        this.subject = subject;
        this.sbtype = sbtype;
        this.imageUri = imageUri;
        this.askimage = askimage;
        this.rowheight = rowheight;
        this.state = state;
        this.bankid = bankid;
        this.width = width;
        this.updatetime = updatetime;
        this.correctnums = correctnums;
        this.errornums = errornums;
        this.savetime = savetime;
        this.unitname = unitname;
    }

    /**
     * Copies field by field through the full constructor; the strings and the Long id are
     * immutable, so sharing their references leaves the copy independent of the original.
     */
    public TestBank(TestBank other) {
        this(other.id, other.userid, other.grade, other.subject, other.sbtype, other.imageUri, other.askimage, other.rowheight, other.state, other.bankid, other.width, other.updatetime, other.correctnums, other.errornums, other.savetime, other.unitname);
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getUserid() { return userid; }
    public void setUserid(int userid) { this.userid = userid; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getSbtype() { return sbtype; }
    public void setSbtype(String sbtype) { this.sbtype = sbtype; }
    public String getImageUri() { return imageUri; }
    public void setImageUri(String imageUri) { this.imageUri = imageUri; }
    public String getAskimage() { return askimage; }
    public void setAskimage(String askimage) { this.askimage = askimage; }
    public Integer getRowheight() { return rowheight; }
    public void setRowheight(int rowheight) { this.rowheight = rowheight; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getBankid() { return bankid; }
    public void setBankid(int bankid) { this.bankid = bankid; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public long getUpdatetime() { return updatetime; }
    public void setUpdatetime(long updatetime) { this.updatetime = updatetime; }
    public int getCorrectnums() { return correctnums; }
    public void setCorrectnums(int correctnums) { this.correctnums = correctnums; }
    public int getErrornums() { return errornums; }
    public void setErrornums(int errornums) { this.errornums = errornums; }
    public long getSavetime() { return savetime; }
    public void setSavetime(long savetime) { this.savetime = savetime; }
    public String getUnitname() { return unitname; }
    public void setUnitname(String unitname) { this.unitname = unitname; }
}
