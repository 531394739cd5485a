/*
 * Holds one DETAIL_HISTORY row: a user id, an optional test id, an update time and an integer
 * state.
 */
package com.selvovo.lmd.greendao.bean;

/** Entity mapped to table "DETAIL_HISTORY" (greenDAO). */
public class DetailHistory {

    /**
     * Null until inserted; DetailHistoryDao then sets it to the row id.
     */
    private Long id;
    private int userid;
    /**
     * Boxed, so it may be null and maps to the nullable TESTID column. The primitive fields map to
     * NOT NULL columns and read 0 when unset.
     */
    private Long testid;
    private long updatetime;
    private int state;

    public DetailHistory() {
    }

    public DetailHistory(Long id, int userid, Long testid, long updatetime, int state) {
        this.id = id;
        this.userid = userid;
        this.testid = testid;
        this.updatetime = updatetime;
        this.state = state;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getUserid() { return userid; }
    public void setUserid(int userid) { this.userid = userid; }
    public Long getTestid() { return testid; }
    public void setTestid(Long testid) { this.testid = testid; }
    public long getUpdatetime() { return updatetime; }
    public void setUpdatetime(long updatetime) { this.updatetime = updatetime; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
