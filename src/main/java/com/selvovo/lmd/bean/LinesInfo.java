/*
 * Holds line measurements for an image as parallel short arrays of 100 slots each, together with a
 * PhotoData result and several width and height values; nothing here computes them.
 */
package com.selvovo.lmd.bean;

import com.selvovo.lmd.picture.bean.PhotoData;

public class LinesInfo {

    /**
     * Static, so one value is shared by every LinesInfo instance, and setBGAvr called through any
     * object changes it for all.
     */
    private static double BGAvr;    //背景平均亮度值  double
    /**
     * Package-private, so classes in this package can read or write it without going through the
     * accessors.
     */
    double avrLnHgt;    //Ln的高度
    private PhotoData res;

    /**
     * Each array starts with 100 zeroed slots; index 100 or above throws
     * ArrayIndexOutOfBoundsException unless a setter installs a longer array.
     */
    private short[] aAvrRGB = new short[100];
    private int wordLnNum;
    private short[] aIsTtl = new short[100];  //是否标题
    private short[] wordLnUp = new short[100];
    private short[] wordLnDn = new short[100];
    private int wdDIV4;
    private int lnHgt;
    private int wdDIV10;


    public LinesInfo() {

    }

    public double getAvrLnHgt() {
        return avrLnHgt;
    }

    public void setAvrLnHgt(double avrLnHgt) {
        this.avrLnHgt = avrLnHgt;
    }

    public static double getBGAvr() {
        return BGAvr;
    }

    public static void setBGAvr(double BGAvr) {
        LinesInfo.BGAvr = BGAvr;
    }

    public PhotoData getRes() {
        return res;
    }

    public void setRes(PhotoData res) {
        this.res = res;
    }

    /**
     * Returns the live array, so writes through it change this object's data directly.
     */
    public short[] getaAvrRGB() {
        return aAvrRGB;
    }

    public void setaAvrRGB(short[] aAvrRGB) {
        this.aAvrRGB = aAvrRGB;
    }

    public int getWordLnNum() {
        return wordLnNum;
    }

    public void setWordLnNum(int wordLnNum) {
        this.wordLnNum = wordLnNum;
    }

    public short[] getaIsTtl() {
        return aIsTtl;
    }

    public void setaIsTtl(short[] aIsTtl) {
        this.aIsTtl = aIsTtl;
    }

    public short[] getWordLnUp() {
        return wordLnUp;
    }

    public void setWordLnUp(short[] wordLnUp) {
        this.wordLnUp = wordLnUp;
    }

    public short[] getWordLnDn() {
        return wordLnDn;
    }

    public void setWordLnDn(short[] wordLnDn) {
        this.wordLnDn = wordLnDn;
    }

    public int getWdDIV4() {
        return wdDIV4;
    }

    public void setWdDIV4(int wdDIV4) {
        this.wdDIV4 = wdDIV4;
    }

    public int getLnHgt() {
        return lnHgt;
    }

    public void setLnHgt(int lnHgt) {
        this.lnHgt = lnHgt;
    }

    public int getWdDIV10() {
        return wdDIV10;
    }

    public void setWdDIV10(int wdDIV10) {
        this.wdDIV10 = wdDIV10;
    }
}
