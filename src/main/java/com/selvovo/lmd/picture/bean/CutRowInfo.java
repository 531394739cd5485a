/*
 * Mutable holder for one row's height, several integer positions, two left margins, two flags, its
 * text and its list of WordInfo entries. Every field is public and also has a getter and setter,
 * so callers may read or write either way with the same effect; nothing is checked or derived, and
 * no method reads another field.
 */
package com.selvovo.lmd.picture.bean;

import java.util.ArrayList;

public class CutRowInfo {
    public String textContent;

    /**
     * Leaves every int at 0, both flags false and textContent and wordList null, so callers must
     * set the list before iterating it.
     */
    public CutRowInfo() {
    }

    /**
     * Copies each argument into its field with no checks; wordList keeps the caller's ArrayList
     * reference rather than a copy, so later changes made through either reference are seen by
     * both.
     */
    public CutRowInfo(int rowHeight, int upIndex, int downIndex, int minupIndex, int mindownIndex, int marginLeft, int leftParentMargin, boolean isValid, boolean isTitle, String textContent, ArrayList<WordInfo> wordList) {
        this.rowHeight = rowHeight;
        this.upIndex = upIndex;
        this.downIndex = downIndex;
        this.minupIndex = minupIndex;
        this.mindownIndex = mindownIndex;
        this.marginLeft = marginLeft;
        this.leftParentMargin = leftParentMargin;
        this.isValid = isValid;
        this.isTitle = isTitle;
        this.textContent = textContent;
        this.wordList = wordList;
    }

    public int rowHeight;
    public int upIndex;
    public int downIndex;
    public int minupIndex;
    public int mindownIndex;
    public int marginLeft;

    public int getMinupIndex() {
        return minupIndex;
    }

    public void setMinupIndex(int minupIndex) {
        this.minupIndex = minupIndex;
    }

    public int getMindownIndex() {
        return mindownIndex;
    }

    public void setMindownIndex(int mindownIndex) {
        this.mindownIndex = mindownIndex;
    }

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

    /**
     * The getter shares its name with the isValid field, which Java allows because methods and
     * fields live in separate namespaces; setValid writes that same field.
     */
    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public ArrayList<WordInfo> getWordList() {
        return wordList;
    }

    public void setWordList(ArrayList<WordInfo> wordList) {
        this.wordList = wordList;
    }

    public int leftParentMargin;
    public boolean isValid;
    public boolean isTitle;
    public ArrayList<WordInfo> wordList;
}
