/*
 * Collects the outcome of one rectification pass: line count and height, the correction angle and
 * its direction flag, a validity flag, several OpenCV Mats for the source, binarized and annotated
 * images, and a cropped Android Bitmap. With no declared constructor, every field starts at 0,
 * false or null and is filled through the setters.
 */
package com.selvovo.lmd.bean;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class RectifyInfo {
    private int lines;  //行数。
    private int lineH;  //行高。
    private double interval;//当前矫正的角度。
    private boolean isLeftUp;  //本次矫正是否左上角为左。true是左上为左。左下为右或者矫正角度为0.
    /**
     * Defaults to false, so an object whose setValid was never called reads as invalid.
     */
    private boolean isValid; //本次矫正结果是否有效
    /**
     * Mats and the Bitmap hold native memory; the setters only swap references, so releasing or
     * recycling an old image stays with whoever created it.
     */
    private Mat src;
    private Mat borWMat;  //二值化
    private Mat drawMat;  //带坐标轴的原图。
    private int contentLines;   //正文的行数。
    private double[] meanAndStdd;   //二值化后的颜色均值。

    private Mat rectifyAllSrc;  //完整的矫正结果图。
    private Bitmap srcCropBitmap;


    public Bitmap getSrcCropBitmap() {
        return srcCropBitmap;
    }

    public void setSrcCropBitmap(Bitmap srcCropBitmap) {
        this.srcCropBitmap = srcCropBitmap;
    }

    public Mat getRectifyAllSrc() {
        return rectifyAllSrc;
    }

    public void setRectifyAllSrc(Mat rectifyAllSrc) {
        this.rectifyAllSrc = rectifyAllSrc;
    }

    public Mat getDrawMat() {
        return drawMat;
    }

    public void setDrawMat(Mat drawMat) {
        this.drawMat = drawMat;
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public double getInterval() {
        return interval;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public boolean isLeftUp() {
        return isLeftUp;
    }

    public void setLeftUp(boolean leftUp) {
        isLeftUp = leftUp;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public int getLineH() {
        return lineH;
    }

    public void setLineH(int lineH) {
        this.lineH = lineH;
    }

    public Mat getBorWMat() {
        return borWMat;
    }

    public void setBorWMat(Mat borWMat) {
        this.borWMat = borWMat;
    }

    public Mat getSrc() {
        return src;
    }

    public void setSrc(Mat src) {
        this.src = src;
    }

    public int getContentLines() {
        return contentLines;
    }

    public void setContentLines(int contentLines) {
        this.contentLines = contentLines;
    }

    /**
     * Returns the stored array itself, so edits through it change this object.
     */
    public double[] getMeanAndStdd() {
        return meanAndStdd;
    }

    public void setMeanAndStdd(double[] meanAndStdd) {
        this.meanAndStdd = meanAndStdd;
    }
}
