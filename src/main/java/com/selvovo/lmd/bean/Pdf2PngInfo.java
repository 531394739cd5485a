package com.selvovo.lmd.bean;

import android.graphics.Bitmap;

/**
 * One page of a PDF turned into a picture: num is the page count, index the page, and the
 * picture is either held (mpng) or saved at bitPath.
 */
public class Pdf2PngInfo {

    private String pdfname;
    private String pdfpath;
    private int num;
    private int index;
    private Bitmap mpng;
    private String bitPath;

    public Pdf2PngInfo(String pdfname, String pdfpath, int num, int index, Bitmap mpng, String bitPath) {
        this.pdfname = pdfname;
        this.pdfpath = pdfpath;
        this.num = num;
        this.index = index;
        this.mpng = mpng;
        this.bitPath = bitPath;
    }

    public String getPdfname() {
        return pdfname;
    }

    public String getPdfpath() {
        return pdfpath;
    }

    public int getNum() {
        return num;
    }

    public Bitmap getMpng() {
        return mpng;
    }

    public String getBitPath() {
        return bitPath;
    }
}
