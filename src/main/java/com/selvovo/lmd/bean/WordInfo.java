/*
 * Holds one character block's data while its text line is straightened, in plain fields with
 * matching getters and setters. No method does any calculation; toString is the only method
 * besides the accessors, and it builds a text form of the record. Each setter stores the object it
 * is given, so the OpenCV objects are shared with the caller rather than copied.
 */
package com.selvovo.lmd.bean;

import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;

/**
 * One character block of a text line while the line is straightened: its box, the line's box,
 * the fill colour, how far it moves and the line measures it is moved by.
 */
public class WordInfo {

    /**
     * A Rect is axis-aligned: x, y, width and height. Because the setter keeps the passed object
     * itself, a caller that later changes that Rect changes it here too.
     */
    private Rect wordRect;
    private Rect lineRect;
    /**
     * A RotatedRect is a centre, a size and an angle, so it can follow a tilted block where
     * wordRect cannot.
     */
    private RotatedRect minRect;
    private Scalar scalar;
    /**
     * The int fields start at 0, so a value of 0 cannot be told apart from a field that was never
     * set.
     */
    private int move;
    private int baseLine;
    private int baseTotLine;
    private int interval;
    private int avgWordH;
    private int totAvgWordH;
    /**
     * Both flags stay false until they are set.
     */
    private boolean makeSure;
    private boolean sureCover;

    public Rect getWordRect() {
        return wordRect;
    }

    public void setWordRect(Rect wordRect) {
        this.wordRect = wordRect;
    }

    public Rect getLineRect() {
        return lineRect;
    }

    public void setLineRect(Rect lineRect) {
        this.lineRect = lineRect;
    }

    public RotatedRect getMinRect() {
        return minRect;
    }

    public void setMinRect(RotatedRect minRect) {
        this.minRect = minRect;
    }

    public Scalar getScalar() {
        return scalar;
    }

    public void setScalar(Scalar scalar) {
        this.scalar = scalar;
    }

    public int getMove() {
        return move;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public int getBaseLine() {
        return baseLine;
    }

    public void setBaseLine(int baseLine) {
        this.baseLine = baseLine;
    }

    public int getBaseTotLine() {
        return baseTotLine;
    }

    public void setBaseTotLine(int baseTotLine) {
        this.baseTotLine = baseTotLine;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getAvgWordH() {
        return avgWordH;
    }

    public void setAvgWordH(int avgWordH) {
        this.avgWordH = avgWordH;
    }

    public int getTotAvgWordH() {
        return totAvgWordH;
    }

    public void setTotAvgWordH(int totAvgWordH) {
        this.totAvgWordH = totAvgWordH;
    }

    public boolean isMakeSure() {
        return makeSure;
    }

    public void setMakeSure(boolean makeSure) {
        this.makeSure = makeSure;
    }

    public boolean isSureCover() {
        return sureCover;
    }

    public void setSureCover(boolean sureCover) {
        this.sureCover = sureCover;
    }

    @Override
    public String toString() {
        // The text includes both Rects and every number and flag, but leaves out minRect and
        // scalar.
        return "WordInfo{wordRect=" + wordRect + ", lineRect=" + lineRect + ", move=" + move + ", baseLine=" + baseLine
                + ", baseTotLine=" + baseTotLine + ", interval=" + interval + ", avgWordH=" + avgWordH
                + ", totAvgWordH=" + totAvgWordH + ", makeSure=" + makeSure + ", sureCover=" + sureCover + "}";
    }
}
