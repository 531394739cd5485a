/*
 * Groups a long id, two strings and two ints into one record, built either through the
 * five-argument constructor or through the empty one followed by setters; fields are private and
 * no value is checked.
 */
package com.selvovo.lmd.bean;

public class CheckItem {


    private long id;
    private String testBank;
    private String testSource;
    private int testRel;
    private int source;


    /**
     * Takes its arguments in field order; testRel and source are both int, so passing them swapped
     * compiles without complaint.
     */
    public CheckItem(long id, String testBank, String testSource, int testRel, int source) {
        this.id = id;
        this.testBank = testBank;
        this.testSource = testSource;
        this.testRel = testRel;
        this.source = source;
    }

    public CheckItem() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTestBank() {
        return testBank;
    }

    public void setTestBank(String testBank) {
        this.testBank = testBank;
    }

    public String getTestSource() {
        return testSource;
    }

    public void setTestSource(String testSource) {
        this.testSource = testSource;
    }

    public int getTestRel() {
        return testRel;
    }

    public void setTestRel(int testRel) {
        this.testRel = testRel;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
