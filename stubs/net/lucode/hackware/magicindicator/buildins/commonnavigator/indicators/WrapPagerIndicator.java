package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** Stand-in for MagicIndicator's WrapPagerIndicator: a rounded fill behind the selected title. */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float inset;
    private View selectedTitle;

    public WrapPagerIndicator(Context context) {
        super(context);
        // Fixed 6dp top and bottom inset; the library's indicator also pads horizontally and lets
        // padding and corner radius be set.
        inset = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        this.selectedTitle = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedTitle == null) {
            return;
        }
        // The title sits in a row at the indicator's origin, so its bounds are ours too.
        rect.set(selectedTitle.getLeft(), selectedTitle.getTop() + inset,
                selectedTitle.getRight(), selectedTitle.getBottom() - inset);
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
