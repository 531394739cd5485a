/*
 * One bitmap, turned in place by rotateImage, and a crop RectF in its pixels are the shared state;
 * onDraw and onTouchEvent both call layoutImage first for the fit scale and offset, so touches
 * become bitmap pixels before drag clamps the rect inside the bitmap and above its minimum size.
 * Cropping is done at once and only its delivery is posted.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Android-Image-Cropper view: draws the bitmap fitted to the view and a crop
 * rectangle that is moved by dragging inside it and resized by dragging its edges or corners.
 * The crop rect and rotation refer to the bitmap as rotated. There is no zoom, so auto zoom
 * stays off whatever is set.
 */
public class CropImageView extends View {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;

        CropResult(Bitmap bitmap, Uri uri, Exception error) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF crop = new RectF();
    private final RectF shown = new RectF();
    private Bitmap bitmap;
    private int degrees;
    private boolean showCropOverlay = true;
    private int minCropWidth;
    private int minCropHeight;
    private OnCropImageCompleteListener listener;
    int guidelinesColor = Color.argb(0x77, 0xff, 0xff, 0xff);
    int borderLineColor = Color.WHITE;
    int borderCornerColor = Color.WHITE;
    /** The smallest crop window on screen, in pixels. */
    int minCropWindowWidth;
    int minCropWindowHeight;

    // What a drag moves: the edges of the crop rect, all four to move it whole.
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows bitmap with the whole of it selected. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        degrees = 0;
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public void clearImage() {
        bitmap = null;
        invalidate();
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    /** The smallest crop, in bitmap pixels. */
    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        minCropWidth = minCropResultWidth;
        minCropHeight = minCropResultHeight;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** Turns the image (and the crop rect with it) by degrees, clockwise. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.mapRect(crop);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        this.degrees = ((this.degrees + degrees) % 360 + 360) % 360;
        invalidate();
    }

    public int getRotatedDegrees() {
        return degrees;
    }

    /** The crop in pixels of the rotated bitmap. */
    public Rect getCropRect() {
        return bitmap == null ? null : new Rect(Math.round(crop.left), Math.round(crop.top),
                Math.round(crop.right), Math.round(crop.bottom));
    }

    /** Crops now and hands the result to the listener on the main thread. */
    public void getCroppedImageAsync() {
        Rect r = getCropRect();
        final CropResult result = bitmap == null
                ? new CropResult(null, null, new IllegalStateException("No image to crop"))
                : new CropResult(Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height()), null, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCropImageComplete(CropImageView.this, result);
                }
            }
        });
    }

    /** Bitmap-to-view scale; also sets shown to where the bitmap is drawn. */
    private float layoutImage() {
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        shown.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float scale = layoutImage();
        canvas.drawBitmap(bitmap, null, shown, paint);
        if (!showCropOverlay) {
            return;
        }
        float l = shown.left + crop.left * scale;
        float t = shown.top + crop.top * scale;
        float r = shown.left + crop.right * scale;
        float b = shown.top + crop.bottom * scale;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        canvas.drawRect(shown.left, shown.top, shown.right, t, paint);
        canvas.drawRect(shown.left, b, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, t, l, b, paint);
        canvas.drawRect(r, t, shown.right, b, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(guidelinesColor);
        // Guidelines are always drawn here, while the library's default shows them only while the
        // crop window is touched.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(l + (r - l) * i / 3, t, l + (r - l) * i / 3, b, paint);
            canvas.drawLine(l, t + (b - t) * i / 3, r, t + (b - t) * i / 3, paint);
        }
        paint.setStrokeWidth(2 * density);
        paint.setColor(borderLineColor);
        canvas.drawRect(l, t, r, b, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(borderCornerColor);
        float c = 4 * density;
        for (float x : new float[]{l, r}) {
            for (float y : new float[]{t, b}) {
                canvas.drawRect(x - c, y - c, x + c, y + c, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !showCropOverlay || getWidth() == 0) {
            return false;
        }
        float scale = layoutImage();
        float x = (event.getX() - shown.left) / scale;
        float y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 24 * density / scale;
                boolean alongX = y > crop.top - slop && y < crop.bottom + slop;
                boolean alongY = x > crop.left - slop && x < crop.right + slop;
                dragLeft = alongX && Math.abs(x - crop.left) < slop;
                dragRight = alongX && !dragLeft && Math.abs(x - crop.right) < slop;
                dragTop = alongY && Math.abs(y - crop.top) < slop;
                dragBottom = alongY && !dragTop && Math.abs(y - crop.bottom) < slop;
                if (!(dragLeft || dragRight || dragTop || dragBottom)) {
                    if (!crop.contains(x, y)) {
                        return false;
                    }
                    dragLeft = dragRight = dragTop = dragBottom = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY, scale);
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void drag(float dx, float dy, float scale) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        if (dragLeft && dragRight && dragTop && dragBottom) {
            crop.offset(Math.max(-crop.left, Math.min(dx, bw - crop.right)),
                    Math.max(-crop.top, Math.min(dy, bh - crop.bottom)));
            return;
        }
        // Unset minimums are 0, so a crop may shrink to one bitmap pixel, whereas the library
        // defaults to 40 result pixels and a 42dp window.
        float minW = Math.max(1, Math.max(minCropWidth, minCropWindowWidth / scale));
        float minH = Math.max(1, Math.max(minCropHeight, minCropWindowHeight / scale));
        if (dragLeft) {
            crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - minW));
        }
        if (dragRight) {
            crop.right = Math.min(bw, Math.max(crop.right + dx, crop.left + minW));
        }
        if (dragTop) {
            crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - minH));
        }
        if (dragBottom) {
            crop.bottom = Math.min(bh, Math.max(crop.bottom + dy, crop.top + minH));
        }
    }
}
