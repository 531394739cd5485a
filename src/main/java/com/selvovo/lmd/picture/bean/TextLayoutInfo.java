/*
 * Mutable holder with the same positions, margin, flags and WordInfo list as LineInfo, plus two
 * end-top values and a full constructor; all fields are public, and each getter and setter reads
 * or writes one field with no checks.
 */
package com.selvovo.lmd.picture.bean;

import java.util.ArrayList;

public class TextLayoutInfo {

    /**
     * The initializer runs before any constructor body, so the no-arg constructor yields an empty
     * list, while the full constructor discards it and keeps the passed reference, which may be
     * null.
     */
    public ArrayList<WordInfo> wordList=new ArrayList<>();
    public int leftUp;

    /**
     * Leaves every int at 0 and both flags false, keeping only the empty list from the field
     * initializer.
     */
    public TextLayoutInfo() {
    }

    /**
     * Parameters follow the field order from leftUp through isTit, then wordList; with so many
     * adjacent ints, swapped arguments compile silently, so check positions when calling.
     */
    public TextLayoutInfo(int leftUp, int leftDown, int leftIndex, int rightIndex, int leftTop, int rightTop, int leftEndTop, int rightEndTop, int leftParentMargin, boolean valid, boolean isTit, ArrayList<WordInfo> wordList) {
        this.leftUp = leftUp;
        this.leftDown = leftDown;
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftEndTop = leftEndTop;
        this.rightEndTop = rightEndTop;
        this.leftParentMargin = leftParentMargin;
        this.valid = valid;
        this.isTit = isTit;
        this.wordList = wordList;
    }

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

    public int getLeftEndTop() {
        return leftEndTop;
    }

    public void setLeftEndTop(int leftEndTop) {
        this.leftEndTop = leftEndTop;
    }

    public int getRightEndTop() {
        return rightEndTop;
    }

    public void setRightEndTop(int rightEndTop) {
        this.rightEndTop = rightEndTop;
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

    /**
     * The field and this method share the name isTit, which Java allows; setTit writes that same
     * field.
     */
    public boolean isTit() {
        return isTit;
    }

    public void setTit(boolean tit) {
        isTit = tit;
    }

    public int leftDown;
    public int leftIndex;
    public int rightIndex;
    public int leftTop;
    public int rightTop;
    /**
     * These are declared after the accessors; their placement changes nothing because they have no
     * initializers.
     */
    public int leftEndTop;
    public int rightEndTop;
    public int leftParentMargin;
    public boolean valid;
    public boolean isTit;

    public ArrayList<WordInfo> getWordList() {
        return wordList;
    }

    public void setWordList(ArrayList<WordInfo> wordList) {
        this.wordList = wordList;
    }
}
