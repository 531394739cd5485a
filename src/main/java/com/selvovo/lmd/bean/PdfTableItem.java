/*
 * Describes one image cell laid out in a PDF with iText: the Image, a count, its horizontal
 * offset, a height and width, and optional text content. Filled by one of two constructors or
 * through the setters.
 */
package com.selvovo.lmd.bean;

import com.itextpdf.text.Image;

public class PdfTableItem {
    private int count;
    private Image image;
    private int moveIndex;  //距离左侧的距离。等于0时，意味着是一行的第一个。否则需要加上移动的距离。
    private float pdfH;
    private int widthInPdf;
    /**
     * Starts as an empty String rather than null, and the four-argument constructor leaves it that
     * way.
     */
    private String content = "";

    public PdfTableItem() {
    }

    /**
     * Leaves content empty and widthInPdf at 0.
     */
    public PdfTableItem(int count, Image image, int moveIndex, float pdfH) {
        this.count = count;
        this.image = image;
        this.moveIndex = moveIndex;
        this.pdfH = pdfH;
    }

    public PdfTableItem(int count, Image image, int moveIndex, float pdfH, String content,int widthInPdf) {
        this.count = count;
        this.image = image;
        this.moveIndex = moveIndex;
        this.pdfH = pdfH;
        this.content = content;
        this.widthInPdf = widthInPdf;
    }

    public int getWidthInPdf() {
        return widthInPdf;
    }

    public void setWidthInPdf(int widthInPdf) {
        this.widthInPdf = widthInPdf;
    }

    public int getMoveIndex() {
        return moveIndex;
    }

    public void setMoveIndex(int moveIndex) {
        this.moveIndex = moveIndex;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public float getPdfH() {
        return pdfH;
    }

    /**
     * Takes an int that widens to the float field, so a fractional height cannot be set through
     * this method, only through a constructor.
     */
    public void setPdfH(int pdfH) {
        this.pdfH = pdfH;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public String toString() {
        // Requires image to be set: it calls four size getters on it, so a null image throws
        // NullPointerException. content and widthInPdf are not printed.
        return "PdfTableItem{" +
                "count=" + count +
                ", getScaledWidth=" + image.getScaledWidth() +
                ", getScaledHeight=" + image.getScaledHeight() +
                ", getWidth=" + image.getWidth() +
                ", getHeight=" + image.getHeight() +
                ", moveIndex=" + moveIndex +
                ", pdfH=" + pdfH +
                '}';
    }
}
