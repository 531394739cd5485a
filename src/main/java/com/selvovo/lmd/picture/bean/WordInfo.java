/*
 * Plain holder for one character's measurements. Its fields are public and also have getters and
 * setters, so callers can use either.
 */
package com.selvovo.lmd.picture.bean;

/**
 * One character of a text row: its left and right column, size and the sum of its dark pixels.
 */
public class WordInfo {

    /**
     * Nothing here checks that leftIndex is at most rightIndex, or that wordWidth matches the gap
     * between them.
     */
    public int leftIndex;
    public int rightIndex;
    public int wordWidth;
    public int wordHeight;
    /**
     * Stored as an int, so the caller's sum of pixel values has to fit in an int.
     */
    public int wordSumValue;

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

    public int getWordWidth() {
        return wordWidth;
    }

    public void setWordWidth(int wordWidth) {
        this.wordWidth = wordWidth;
    }

    public int getWordHeight() {
        return wordHeight;
    }

    public void setWordHeight(int wordHeight) {
        this.wordHeight = wordHeight;
    }

    public int getWordSumValue() {
        return wordSumValue;
    }

    public void setWordSumValue(int wordSumValue) {
        this.wordSumValue = wordSumValue;
    }
}
