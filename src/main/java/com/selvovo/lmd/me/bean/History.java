/*
 * Holds a rel string and a data list of DataBean rows, each with ids, a maketime long, a pdfname,
 * a state and a testids string. Every field is public and mirrored by getters and setters that
 * assign or return the value directly, with no validation.
 */
package com.selvovo.lmd.me.bean;

import java.util.List;

public class History {

    public String rel;
    public List<DataBean> data;

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * When a field is never set, its int defaults to 0 and its string to null, so a missing state,
     * subjectid or userid reads as 0.
     */
    public static class DataBean {

        public int id;
        /**
         * Declared long rather than int, so values beyond the int range fit without overflow.
         */
        public long maketime;
        public String pdfname;
        public int state;
        public int subjectid;
        /**
         * testids is held as one string, not a list, so any splitting into separate ids is left to
         * the caller.
         */
        public String testids;
        public int userid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getMaketime() {
            return maketime;
        }

        public void setMaketime(long maketime) {
            this.maketime = maketime;
        }

        public String getPdfname() {
            return pdfname;
        }

        public void setPdfname(String pdfname) {
            this.pdfname = pdfname;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(int subjectid) {
            this.subjectid = subjectid;
        }

        public String getTestids() {
            return testids;
        }

        public void setTestids(String testids) {
            this.testids = testids;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

    }
}
