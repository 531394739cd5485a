/*
 * Holds four int values, avLineHight, leftIndex, topIndex and downIndex, as public fields with
 * accessors, and formats them in toString.
 */
package com.selvovo.lmd.bean;

public class CompletionInfo {

    public int avLineHight;
    public int leftIndex;
    public int topIndex;
    public int downIndex;


    /**
     * Takes the four ints in field order, so any two can be swapped without a compile error.
     */
    public CompletionInfo(int avLineHight, int leftIndex, int topIndex, int downIndex) {
        this.avLineHight = avLineHight;
        this.leftIndex = leftIndex;
        this.topIndex = topIndex;
        this.downIndex = downIndex;
    }

    /**
     * Leaves all four values at zero.
     */
    public CompletionInfo() {

    }

    public int getAvLineHight() {
        return avLineHight;
    }

    public void setAvLineHight(int avLineHight) {
        this.avLineHight = avLineHight;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public void setLeftIndex(int leftIndex) {
        this.leftIndex = leftIndex;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public int getDownIndex() {
        return downIndex;
    }

    public void setDownIndex(int downIndex) {
        this.downIndex = downIndex;
    }

    /**
     * Lists the fields in declaration order; for example new CompletionInfo(20, 5, 3, 8) prints as
     * CompletionInfo{avLineHight=20, leftIndex=5, topIndex=3, downIndex=8}.
     */
    @Override
    public String toString() {
        return "CompletionInfo{" +
                "avLineHight=" + avLineHight +
                ", leftIndex=" + leftIndex +
                ", topIndex=" + topIndex +
                ", downIndex=" + downIndex +
                '}';
    }
}
