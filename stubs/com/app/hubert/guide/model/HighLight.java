/*
 * getRectF gives a view's area relative to the overlay, or a copy of the fixed rectangle; draw
 * paints that area by its shape, a circle's diameter being the larger side.
 */
package com.app.hubert.guide.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** Stand-in for NewbieGuide's highlight: a view's (or a fixed) area cut out of the dim layer. */
public class HighLight {

    public enum Shape {
        OVAL, CIRCLE, RECTANGLE, ROUND_RECTANGLE
    }

    private final View view;
    private final RectF rect;
    private final Shape shape;
    private final int round;
    public final HighlightOptions options;

    HighLight(View view, RectF rect, Shape shape, int round, HighlightOptions options) {
        this.view = view;
        this.rect = rect;
        this.shape = shape;
        this.round = round;
        this.options = options;
    }

    /** The area in the coordinates of overlay, which covers the window. */
    public RectF getRectF(View overlay) {
        if (view == null) {
            return new RectF(rect);
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        overlay.getLocationInWindow(origin);
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    public void draw(Canvas canvas, RectF r, Paint paint) {
        switch (shape) {
            case OVAL:
                canvas.drawOval(r, paint);
                break;
            case CIRCLE:
                canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, paint);
                break;
            case ROUND_RECTANGLE:
                canvas.drawRoundRect(r, round, round, paint);
                break;
            default:
                canvas.drawRect(r, paint);
        }
    }
}
