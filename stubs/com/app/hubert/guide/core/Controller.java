package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's controller: shows a guide's pages in turn in an overlay over the
 * activity's decor view (dimmed, with the highlights cut out); a tap moves to the next page or
 * removes the overlay. A labelled guide is shown once unless alwaysShow is set.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final Overlay overlay;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
        overlay = new Overlay(builder.activity);
    }

    void show() {
        final SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing label is simply used as the preference key here, whereas NewbieGuide's show()
        // throws IllegalArgumentException when setLabel() was never called.
        if (!builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        // Posted so the highlighted views have been laid out.
        decor.post(new Runnable() {
            @Override
            public void run() {
                decor.addView(overlay, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                prefs.edit().putBoolean(builder.label, true).apply();
                showPage(0);
                if (builder.listener != null) {
                    builder.listener.onShowed(Controller.this);
                }
            }
        });
    }

    private void showPage(int position) {
        current = position;
        overlay.setPage(builder.pages.get(position));
    }

    public void remove() {
        Animation exit = builder.pages.get(current).exitAnimation;
        if (exit == null) {
            removeNow();
            return;
        }
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeNow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        overlay.startAnimation(exit);
    }

    private void removeNow() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(overlay);
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }

    private class Overlay extends FrameLayout {

        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<View> guides = new ArrayList<>();
        private final List<HighLight> guided = new ArrayList<>();
        private GuidePage page;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void setPage(GuidePage page) {
            this.page = page;
            removeAllViews();
            guides.clear();
            guided.clear();
            if (page.layoutRes != 0) {
                LayoutInflater.from(getContext()).inflate(page.layoutRes, this, true);
            }
            for (HighLight highLight : page.highLights) {
                if (highLight.options != null && highLight.options.relativeGuide != null) {
                    View guide = highLight.options.relativeGuide.inflate(this, Controller.this);
                    addView(guide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    guides.add(guide);
                    guided.add(highLight);
                }
            }
            if (page.enterAnimation != null) {
                startAnimation(page.enterAnimation);
            }
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < guides.size(); i++) {
                guided.get(i).options.relativeGuide.place(guides.get(i), guided.get(i).getRectF(this));
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(0xb0, 0, 0, 0));
            for (HighLight highLight : page.highLights) {
                highLight.draw(canvas, highLight.getRectF(this), clear);
            }
            canvas.restoreToCount(saved);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (HighLight highLight : page.highLights) {
                    if (highLight.options != null && highLight.options.onClickListener != null
                            && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                        highLight.options.onClickListener.onClick(this);
                    }
                }
                if (current + 1 < builder.pages.size()) {
                    showPage(current + 1);
                } else {
                    remove();
                }
            }
            return true;
        }
    }
}
