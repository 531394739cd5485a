/*
 * Mutable holder for a set of integer positions, a parent margin, two flags and a WordInfo list;
 * all fields are public, with plain getters and setters that neither check nor derive values.
 */
package com.selvovo.lmd.picture.bean;

import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit one leaves each int at 0 and both flags false.
 */
public class LineInfo {

    public int getLeftUp() {
        return leftUp;
    }

    public void setLeftUp(int leftUp) {
        this.leftUp = leftUp;
    }

    public int getLeftDown() {
        return leftDown;
    }

    public void setLeftDown(int leftDown) {
        this.leftDown = leftDown;
    }

    public int leftUp;
    public int leftDown;
    public int leftIndex;
    public int rightIndex;
    public int leftTop;

    public int getLeftIndex() {
        return leftIndex;
    }

    public void setLeftIndex(int leftIndex) {
        this.leftIndex = leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public void setRightIndex(int rightIndex) {
        this.rightIndex = rightIndex;
    }

    public int getLeftTop() {
        return leftTop;
    }

    public void setLeftTop(int leftTop) {
        this.leftTop = leftTop;
    }

    public int getRightTop() {
        return rightTop;
    }

    public void setRightTop(int rightTop) {
        this.rightTop = rightTop;
    }

    public int getLeftParentMargin() {
        return leftParentMargin;
    }

    public void setLeftParentMargin(int leftParentMargin) {
        this.leftParentMargin = leftParentMargin;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isTit() {
        return isTit;
    }

    public void setTit(boolean tit) {
        isTit = tit;
    }

    public int rightTop;
    public int leftParentMargin;
    public boolean valid;
    public boolean isTit;

    public ArrayList<WordInfo> getWordList() {
        return wordList;
    }

    public void setWordList(ArrayList<WordInfo> wordList) {
        this.wordList = wordList;
    }

    /**
     * Starts as an empty list, unlike in CutRowInfo and RowInfo, so a fresh object can be iterated
     * or appended to without a null check; setWordList replaces it with whatever reference is
     * passed, including null.
     */
    public ArrayList<WordInfo> wordList=new ArrayList<>();
}
