/*
 * Carries a grade string, a numeric user id, a validity flag and a string-typed list, all private
 * and reached only through accessors; with no constructor declared, a new instance starts with
 * nulls, zero and false.
 */
package com.selvovo.lmd.bean;

public class BackupTestBankInfo {

    private String curGrade;
    private int userid;
    private boolean isValid;
    private String list;

    public String getCurGrade() {
        return curGrade;
    }

    public void setCurGrade(String curGrade) {
        this.curGrade = curGrade;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

}
