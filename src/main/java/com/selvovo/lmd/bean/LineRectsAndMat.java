/*
 * Pairs a list of LineRectInfo regions with one Mat, storing both references as passed, so later
 * changes to either list or Mat show through here.
 */
package com.selvovo.lmd.bean;

import java.util.List;

import org.opencv.core.Mat;

public class LineRectsAndMat {
    private List<LineRectInfo> lineRects;
    private Mat mat;

    /**
     * Both fields stay null until set.
     */
    public LineRectsAndMat() {
    }

    public LineRectsAndMat(List<LineRectInfo> lineRects, Mat mat) {
        this.lineRects = lineRects;
        this.mat = mat;
    }

    public List<LineRectInfo> getLineRects() {
        return lineRects;
    }

    public void setLineRects(List<LineRectInfo> lineRects) {
        this.lineRects = lineRects;
    }

    public Mat getMat() {
        return mat;
    }

    public void setMat(Mat mat) {
        this.mat = mat;
    }
}
