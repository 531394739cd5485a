/*
 * Holds one grade-and-subject pair stored for a user; one grade with several subjects becomes
 * several of these.
 */
package com.selvovo.lmd.greendao.bean;

/** Entity mapped to table "CONTENT_FORM" (greenDAO). */
public class ContentForm {

    /**
     * Null until the row is inserted; ContentFormDao then sets it to the SQLite row id.
     */
    private Long id;
    /**
     * A primitive, so it maps to the NOT NULL USERID column and reads 0 if never set.
     */
    private int userid;
    private String grade;
    private String subject;

    public ContentForm() {
    }

    public ContentForm(Long id, int userid, String grade, String subject) {
        this.id = id;
        this.userid = userid;
        this.grade = grade;
        this.subject = subject;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getUserid() { return userid; }
    public void setUserid(int userid) { this.userid = userid; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
}
