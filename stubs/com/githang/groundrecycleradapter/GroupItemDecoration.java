package com.githang.groundrecycleradapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the group-recycler-adapter library's decoration: draws the group divider above
 * each group after the first, the title divider under a group's title row and the child divider
 * between its child rows, each as tall as its drawable.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final GroupRecyclerAdapter<?, ?, ?> adapter;
    private Drawable groupDivider;
    private Drawable titleDivider;
    private Drawable childDivider;

    public GroupItemDecoration(GroupRecyclerAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setGroupDivider(Drawable groupDivider) {
        this.groupDivider = groupDivider;
    }

    public void setTitleDivider(Drawable titleDivider) {
        this.titleDivider = titleDivider;
    }

    public void setChildDivider(Drawable childDivider) {
        this.childDivider = childDivider;
    }

    /** The divider above the row at position, or null. */
    private Drawable dividerAbove(int position) {
        if (position <= 0) {
            return null;
        }
        int[] at = adapter.locate(position);
        return at[1] < 0 ? groupDivider : at[1] == 0 ? titleDivider : childDivider;
    }

    private static int height(Drawable divider) {
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, height(dividerAbove(parent.getChildAdapterPosition(view))), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable divider = dividerAbove(parent.getChildAdapterPosition(child));
            if (divider != null) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                divider.setBounds(parent.getPaddingLeft(), bottom - height(divider),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
                divider.draw(c);
            }
        }
    }
}
