/*
 * Describes one detected region of an image with an OpenCV axis-aligned Rect, its minimum-area
 * RotatedRect, an optional contour as MatOfPoint, and the isLeft flag and angle used for rotation
 * correction.
 */
package com.selvovo.lmd.bean;

import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;

public class LineRectInfo {
    /**
     * Neither constructor sets this, so it stays null unless setMatOfPoint is called.
     */
    private MatOfPoint matOfPoint;
    private Rect rect;
    private RotatedRect minRect;
    private boolean isLeft;         //是否判断为题号行（特指右下角的题号。旋转矫正定位使用）
    private double angle;            //角度（特指右下角的题号。旋转矫正定位使用）

    public LineRectInfo() {

    }

    /**
     * Leaves isLeft false and angle 0.0; use the four-argument form when those matter.
     */
    public LineRectInfo(Rect rect, RotatedRect minRect) {
        this.rect = rect;
        this.minRect = minRect;
    }

    public LineRectInfo(Rect rect, RotatedRect minRect, boolean isLeft, double angle) {
        this.rect = rect;
        this.minRect = minRect;
        this.isLeft = isLeft;
        this.angle = angle;
    }

    public MatOfPoint getMatOfPoint() {
        return matOfPoint;
    }

    public void setMatOfPoint(MatOfPoint matOfPoint) {
        this.matOfPoint = matOfPoint;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public RotatedRect getMinRect() {
        return minRect;
    }

    public void setMinRect(RotatedRect minRect) {
        this.minRect = minRect;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }
}
