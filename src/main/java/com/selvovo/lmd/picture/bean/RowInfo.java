/*
 * Mutable holder for one row's height, two integer bounds, left margins, a hasDot flag, a word
 * index and a WordInfo list, each exposed both as a public field and through a getter and setter
 * with no checks.
 */
package com.selvovo.lmd.picture.bean;

import java.util.ArrayList;

public class RowInfo {
    public int rowHeight;
    public int upIndex;
    public int downIndex;
    public int marginLeft;
    public int leftParentMargin;
    public boolean hasDot;
    /**
     * Plain int with no link to wordList enforced; a default object holds 0 here even while the
     * list is null.
     */
    public int wordIndex;

    public int getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public int getUpIndex() {
        return upIndex;
    }

    public void setUpIndex(int upIndex) {
        this.upIndex = upIndex;
    }

    public int getDownIndex() {
        return downIndex;
    }

    public void setDownIndex(int downIndex) {
        this.downIndex = downIndex;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getLeftParentMargin() {
        return leftParentMargin;
    }

    public void setLeftParentMargin(int leftParentMargin) {
        this.leftParentMargin = leftParentMargin;
    }

    public boolean isHasDot() {
        return hasDot;
    }

    public void setHasDot(boolean hasDot) {
        this.hasDot = hasDot;
    }

    public int getWordIndex() {
        return wordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }

    public ArrayList<WordInfo> getWordList() {
        return wordList;
    }

    public void setWordList(ArrayList<WordInfo> wordList) {
        this.wordList = wordList;
    }

    /**
     * Left null by the no-arg constructor, unlike the initialised lists in LineInfo and
     * TextLayoutInfo, so callers must assign it before use.
     */
    public ArrayList<WordInfo> wordList;

    public RowInfo() {
    }

    /**
     * Copies arguments straight into fields; wordList keeps the caller's ArrayList reference, and
     * wordIndex is not checked against that list's size.
     */
    public RowInfo(int rowHeight, int upIndex, int downIndex, int marginLeft, int leftParentMargin, boolean hasDot, int wordIndex, ArrayList<WordInfo> wordList) {
        this.rowHeight = rowHeight;
        this.upIndex = upIndex;
        this.downIndex = downIndex;
        this.marginLeft = marginLeft;
        this.leftParentMargin = leftParentMargin;
        this.hasDot = hasDot;
        this.wordIndex = wordIndex;
        this.wordList = wordList;
    }
}
