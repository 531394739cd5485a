package com.selvovo.lmd.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact division, and the rectangles the doodle views select and move. */
public class ArithmeticUtils {

    /** a / b rounded half-up to scale decimals. */
    public static double div(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The rectangle spanned by two corners given in any order. */
    public static RectObj getRectObj(int x0, int y0, int x1, int y1) {
        return new RectObj(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
    }

    public static class RectObj {
        public int left, top, right, bottom;

        public RectObj(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /** A piece cut from selectRect and dropped at moveRect. */
    public static class moveObj {
        private Rect selectRect;
        public RectObj moveRect;
        private Bitmap bitmap;

        public moveObj(Rect selectRect, RectObj moveRect, Bitmap bitmap) {
            this.selectRect = selectRect;
            this.moveRect = moveRect;
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Rect getSelectRect() {
            return selectRect;
        }
    }
}
