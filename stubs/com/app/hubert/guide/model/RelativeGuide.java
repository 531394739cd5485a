package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.core.Controller;

/**
 * Stand-in for NewbieGuide's relative guide: a layout placed beside its highlight, on the side
 * given by gravity (Gravity.LEFT, TOP, RIGHT or BOTTOM), padding pixels away from it.
 */
public class RelativeGuide {

    private final int layoutRes;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layoutRes, int gravity) {
        this(layoutRes, gravity, 0);
    }

    public RelativeGuide(int layoutRes, int gravity, int padding) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Called once the layout is inflated, before it is shown. */
    protected void onLayoutInflated(View view, Controller controller) {
    }

    public View inflate(ViewGroup parent, Controller controller) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        onLayoutInflated(view, controller);
        return view;
    }

    /** Lays the inflated view out beside highlight. */
    public void place(View view, RectF highlight) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        float x = highlight.left;
        float y = highlight.top;
        switch (gravity) {
            case Gravity.LEFT:
                x = highlight.left - w - padding;
                break;
            case Gravity.RIGHT:
                x = highlight.right + padding;
                break;
            case Gravity.TOP:
                y = highlight.top - h - padding;
                break;
            default:
                y = highlight.bottom + padding;
        }
        view.layout((int) x, (int) y, (int) x + w, (int) y + h);
    }
}
