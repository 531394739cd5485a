package com.selvovo.lmd.custom.androidrecyclerviewcard.library;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal list of full-width cards page one card at a time, and shrinks a card the
 * further it is from the middle while scrolling (to 0.85 of its size one card away).
 */
public class CardScaleHelper {
    private static final float MIN_SCALE = 0.85f;
    private int mCurrentItemPos;

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public void attachToRecyclerView(final SpeedRecyclerView recyclerView) {
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                float center = rv.getWidth() / 2f;
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    float distance = Math.abs(child.getLeft() + child.getWidth() / 2f - center);
                    float scale = 1 - (1 - MIN_SCALE) * Math.min(1f, distance / Math.max(1, child.getWidth()));
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        });
        recyclerView.scrollToPosition(mCurrentItemPos);
    }
}
