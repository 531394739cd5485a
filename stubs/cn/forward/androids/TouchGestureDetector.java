/*
 * Feeds each touch event to the scale detector, then to the gesture detector, and merges both into
 * one listener: a scroll gets onScrollBegin on its first step and onScrollEnd when a scale starts
 * or the finger lifts or is cancelled.
 */
package cn.forward.androids;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stand-in for the androids library's TouchGestureDetector: one listener for taps, one-finger
 * scrolls (with begin and end) and two-finger scales, on the platform's GestureDetector and
 * ScaleGestureDetector.
 */
public class TouchGestureDetector {

    /** Callbacks; all do nothing (and handle nothing) unless overridden. */
    public static class OnTouchGestureListener {

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onUpOrCancel(MotionEvent e) {
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        /** e is the touch-down event the scroll starts from. */
        public void onScrollBegin(MotionEvent e) {
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onScrollEnd(MotionEvent e) {
        }

        public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
            return false;
        }

        public boolean onScale(ScaleGestureDetectorApi27 detector) {
            return false;
        }

        public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
        }
    }

    private final OnTouchGestureListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetectorApi27 scaleDetector;
    private MotionEvent lastEvent;
    private boolean scrolling;
    private boolean scaledInGesture;
    private boolean scrollAfterScaled = true;

    public TouchGestureDetector(Context context, final OnTouchGestureListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll steps are dropped while scaling, and after a scale in the same gesture
                // unless scrollAfterScaled is set; scaledInGesture is reset only on ACTION_DOWN.
                if (scaleDetector.isInProgress() || (scaledInGesture && !scrollAfterScaled)) {
                    return false;
                }
                if (!scrolling) {
                    scrolling = true;
                    listener.onScrollBegin(e1);
                }
                return listener.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        scaleDetector = new ScaleGestureDetectorApi27(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (scrolling) {
                    scrolling = false;
                    listener.onScrollEnd(lastEvent);
                }
                scaledInGesture = true;
                return listener.onScaleBegin(scaleDetector);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return listener.onScale(scaleDetector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onScaleEnd(scaleDetector);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        lastEvent = event;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scaledInGesture = false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrolling) {
                scrolling = false;
                listener.onScrollEnd(event);
            }
            listener.onUpOrCancel(event);
        }
        return handled;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    /** Whether one finger left after a scale may scroll again in the same gesture. */
    public void setIsScrollAfterScaled(boolean scrollAfterScaled) {
        this.scrollAfterScaled = scrollAfterScaled;
    }

    public void setScaleMinSpan(int minSpan) {
        scaleDetector.setMinSpan(minSpan);
    }

    public void setScaleSpanSlop(int spanSlop) {
        scaleDetector.setSpanSlop(spanSlop);
    }
}
