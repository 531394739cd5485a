/*
 * Wraps a PopupWindow configured from a Builder. build inflates the layout, creates a focusable
 * window of the given size, and passes the window and its root view to the listener before
 * anything is shown. showAsBottom can lower the whole activity window's alpha, and the dismiss
 * listener restores it to 1, so dimming and undimming both go through the one Activity kept at
 * construction.
 */
package com.selvovo.lmd.knowPointSelecter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout: the builder inflates it, hands the view to the
 * ViewClickListener to wire up, and can dim the activity behind while the window shows.
 */
public class CommonPopWindow {

    public interface ViewClickListener {
        void getChildView(PopupWindow mPopupWindow, View view, int layoutResId);
    }

    private final PopupWindow mPopupWindow;
    private final Activity mActivity;
    private final boolean darkEnable;
    private final float alpha;

    private CommonPopWindow(Context context, Builder builder) {
        // The context must be an Activity, because the window alpha is changed through it; any
        // other context fails this cast.
        mActivity = (Activity) context;
        darkEnable = builder.darkEnable;
        alpha = builder.alpha;
        // Inflated with no parent, so the root's XML layout params are ignored and the size comes
        // from setSize instead.
        View view = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        // The last argument makes the window focusable, so it takes key and touch focus while
        // shown.
        mPopupWindow = new PopupWindow(view, builder.width, builder.height, true);
        mPopupWindow.setBackgroundDrawable(builder.background);
        mPopupWindow.setAnimationStyle(builder.animationStyle);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss, whether or not dimming was enabled.
                setWindowAlpha(1f);
            }
        });
        // Called last, after the window is fully configured, so the listener can attach handlers
        // that use or dismiss mPopupWindow.
        builder.listener.getChildView(mPopupWindow, view, builder.layoutResId);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Shows the window at the bottom of the anchor's screen.
     */
    public CommonPopWindow showAsBottom(View anchor) {
        // Dims before showing. alpha is the builder value and defaults to 1, so enabling dimming
        // without setBackgroundAlpha changes nothing visible.
        if (darkEnable) {
            setWindowAlpha(alpha);
        }
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return this;
    }

    private void setWindowAlpha(float a) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = a;
        mActivity.getWindow().setAttributes(lp);
    }

    public static class Builder {
        private int layoutResId;
        private int animationStyle;
        private Drawable background;
        private int width;
        private int height;
        private ViewClickListener listener;
        private boolean darkEnable;
        /**
         * 1 is fully opaque; lower values such as 0.5 dim the activity more.
         */
        private float alpha = 1f;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        /**
         * Both values go straight to the PopupWindow constructor, so they may be pixel sizes or
         * the LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean darkEnable) {
            this.darkEnable = darkEnable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(context, this);
        }
    }
}
