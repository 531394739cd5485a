/*
 * Holds one row of the UNIT_NAME table as a plain bean that UnitNameDao reads and writes. Its id
 * is nullable so that it can be unset before insert.
 */
package com.selvovo.lmd.greendao.bean;

/** Entity mapped to table "UNIT_NAME" (greenDAO). */
public class UnitName {

    /**
     * Null until inserted; UnitNameDao then fills it with the rowid.
     */
    private Long id;
    private int userid;
    private String grade;
    private String subject;
    private int bankid;
    private String unitname;

    public UnitName() {
    }

    /**
     * Parameter order matches the column order used by UnitNameDao.readEntity.
     */
    public UnitName(Long id, int userid, String grade, String subject, int bankid, String unitname) {
        this.id = id;
        this.userid = userid;
        this.grade = grade;
        this.subject = subject;
        this.bankid = bankid;
        this.unitname = unitname;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getUserid() { return userid; }
    public void setUserid(int userid) { this.userid = userid; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public int getBankid() { return bankid; }
    public void setBankid(int bankid) { this.bankid = bankid; }
    public String getUnitname() { return unitname; }
    public void setUnitname(String unitname) { this.unitname = unitname; }
}
