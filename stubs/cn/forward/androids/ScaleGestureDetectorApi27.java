package cn.forward.androids;

import android.content.Context;
import android.view.ScaleGestureDetector;

import java.lang.reflect.Field;

/**
 * Stand-in for the androids library's ScaleGestureDetectorApi27: the platform's
 * ScaleGestureDetector, with the minimum span and the span slop settable (set on the platform's
 * fields; where the platform refuses, its defaults stay).
 */
public class ScaleGestureDetectorApi27 extends ScaleGestureDetector {

    public ScaleGestureDetectorApi27(Context context, OnScaleGestureListener listener) {
        super(context, listener);
        // A double tap followed by a drag stays a scroll, not a scale.
        setQuickScaleEnabled(false);
    }

    public void setMinSpan(int minSpan) {
        setField("mMinSpan", minSpan);
    }

    public void setSpanSlop(int spanSlop) {
        setField("mSpanSlop", spanSlop);
    }

    private void setField(String name, int value) {
        try {
            Field field = ScaleGestureDetector.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(this, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Hidden field not reachable on this platform: keep its default.
        }
    }
}
