/*
 * Holds one HISTORY row: a user, a subject and a grade, a make time, a string of test ids, an
 * integer state and a PDF name.
 */
package com.selvovo.lmd.greendao.bean;

/** Entity mapped to table "HISTORY" (greenDAO). */
public class History {

    /**
     * Null until inserted; HistoryDao then sets it to the row id.
     */
    private Long id;
    private int userid;
    private String subject;
    private String grade;
    /**
     * A primitive long, so it always has a value (0 if never set) and maps to a NOT NULL column;
     * userid and state behave the same way.
     */
    private long maketime;
    /**
     * Kept as a single String; this class does no splitting or joining of the ids inside it.
     */
    private String testids;
    private int state;
    private String pdfname;

    public History() {
    }

    public History(Long id, int userid, String subject, String grade, long maketime, String testids, int state, String pdfname) {
        this.id = id;
        this.userid = userid;
        this.subject = subject;
        this.grade = grade;
        this.maketime = maketime;
        this.testids = testids;
        this.state = state;
        this.pdfname = pdfname;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getUserid() { return userid; }
    public void setUserid(int userid) { this.userid = userid; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public long getMaketime() { return maketime; }
    public void setMaketime(long maketime) { this.maketime = maketime; }
    public String getTestids() { return testids; }
    public void setTestids(String testids) { this.testids = testids; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getPdfname() { return pdfname; }
    public void setPdfname(String pdfname) { this.pdfname = pdfname; }
}
