/*
 * Draws half-transparent white lines, 1 px wide, at equal steps across and down the view.
 */
package com.selvovo.lmd.picture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a square grid over the picture being straightened, a line every 40dp.
 */
public class GridLineView extends View {
    private final Paint mPaint = new Paint();
    private final float mStep;

    public GridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(128, 255, 255, 255));
        mPaint.setStrokeWidth(1);
        // Converts dp to px, so at density 2 the step is 80 px.
        mStep = 40 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines start one step in and stop before the edge, so a 400 px wide view with an 80 px
        // step gets lines at 80, 160, 240 and 320.
        for (float x = mStep; x < getWidth(); x += mStep) {
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (float y = mStep; y < getHeight(); y += mStep) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
    }
}
