package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for AndroidPdfViewer's PDFView: shows a PDF file's pages one under another, each
 * fitted to the view's width and rendered with the platform's PdfRenderer, scrolled vertically by
 * dragging. No zoom (double tap does nothing) and no horizontal paging.
 */
public class PDFView extends View {

    private final Paint paint = new Paint();
    private final SparseArray<Bitmap> rendered = new SparseArray<>();
    private final GestureDetector gestures;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    /** Page sizes in PDF points. */
    private int[] pageWidths = new int[0];
    private int[] pageHeights = new int[0];
    private float scrollOffset;
    private boolean swipeEnabled = true;
    private int defaultPage;
    private OnDrawListener onDrawListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return swipeEnabled;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollPages(distanceY);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipeEnabled = enable;
            return this;
        }

        /** Only vertical scrolling is offered. */
        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        /** There is no zoom. */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            paint.setFilterBitmap(enable);
            return this;
        }

        /** PdfRenderer's display mode does not draw annotations. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDrawListener = listener;
            return this;
        }

        public void load() {
            // The file is opened and its pages measured on the calling thread, whereas
            // AndroidPdfViewer's load() decodes the document in the background.
            open(file);
        }
    }

    private void open(File file) {
        close();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException e) {
            Log.e("PDFView", "Cannot open " + file, e);
            return;
        }
        int count = renderer.getPageCount();
        pageWidths = new int[count];
        pageHeights = new int[count];
        for (int i = 0; i < count; i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            pageWidths[i] = page.getWidth();
            pageHeights[i] = page.getHeight();
            page.close();
        }
        scrollOffset = 0;
        // Page heights scale with the current width, so if load() runs before layout (width 0),
        // this adds no offset and the view stays at the first page. AndroidPdfViewer instead waits
        // until the view has a size before loading.
        for (int i = 0; i < Math.min(defaultPage, count); i++) {
            scrollOffset += pageHeight(i);
        }
        scrollPages(0);
    }

    /** The view's width, which every page is fitted to. */
    public float getOptimalPageWidth() {
        return getWidth();
    }

    /** The first page's height when fitted to the view's width. */
    public float getOptimalPageHeight() {
        return pageHeights.length == 0 ? 0 : pageHeight(0);
    }

    private float pageHeight(int page) {
        return getWidth() * (float) pageHeights[page] / pageWidths[page];
    }

    private void scrollPages(float dy) {
        float total = 0;
        for (int i = 0; i < pageHeights.length; i++) {
            total += pageHeight(i);
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset + dy, total - getHeight()));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && gestures.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dropBitmaps();
        scrollPages(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null || getWidth() == 0) {
            return;
        }
        float top = -scrollOffset;
        for (int i = 0; i < pageHeights.length; i++) {
            float height = pageHeight(i);
            Bitmap bitmap = rendered.get(i);
            if (top + height <= 0 || top >= getHeight()) {
                // Off screen: free its bitmap.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                rendered.remove(i);
            } else {
                if (rendered.indexOfKey(i) < 0) {
                    bitmap = render(i, (int) Math.ceil(height));
                    rendered.put(i, bitmap);
                }
                canvas.save();
                canvas.translate(0, top);
                canvas.drawColor(Color.WHITE);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), (int) height), paint);
                }
                // The listener is called for every page that is drawn, whereas AndroidPdfViewer's
                // onDraw listener is given only the current page and its onDrawAll listener covers
                // every page.
                if (onDrawListener != null) {
                    onDrawListener.onLayerDrawn(canvas, getWidth(), height, i);
                }
                canvas.restore();
            }
            top += height;
        }
    }

    /** The page drawn white-backed at the view's width; null (drawn blank) if it cannot be rendered. */
    private Bitmap render(int index, int height) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try {
            PdfRenderer.Page page = renderer.openPage(index);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
        } catch (RuntimeException e) {
            Log.e("PDFView", "Cannot render page " + index, e);
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    private void dropBitmaps() {
        for (int i = 0; i < rendered.size(); i++) {
            if (rendered.valueAt(i) != null) {
                rendered.valueAt(i).recycle();
            }
        }
        rendered.clear();
    }

    private void close() {
        dropBitmaps();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                Log.e("PDFView", "Cannot close", e);
            }
            descriptor = null;
        }
    }
}
