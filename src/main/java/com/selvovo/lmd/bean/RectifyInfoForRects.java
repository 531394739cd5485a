/*
 * Pairs a list of LineRectInfo with one Mat; the fields are public and also have getters and
 * setters, so either route reads or replaces the same references.
 */
package com.selvovo.lmd.bean;

import java.util.List;

import org.opencv.core.Mat;

public class RectifyInfoForRects {
    public List<LineRectInfo> lineRectInfoList;
    public Mat drawLineRect;

    /**
     * Stores the references as passed, without copying.
     */
    public RectifyInfoForRects(List<LineRectInfo> lineRectInfoList, Mat drawLineRect) {
        this.lineRectInfoList = lineRectInfoList;
        this.drawLineRect = drawLineRect;
    }

    /**
     * Leaves both fields null.
     */
    public RectifyInfoForRects() {

    }


    public List<LineRectInfo> getLineRectInfoList() {
        return lineRectInfoList;
    }

    public void setLineRectInfoList(List<LineRectInfo> lineRectInfoList) {
        this.lineRectInfoList = lineRectInfoList;
    }

    public Mat getDrawLineRect() {
        return drawLineRect;
    }

    public void setDrawLineRect(Mat drawLineRect) {
        this.drawLineRect = drawLineRect;
    }
}
