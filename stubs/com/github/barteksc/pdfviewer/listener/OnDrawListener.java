package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

/** Stand-in for AndroidPdfViewer's draw hook: called per drawn page, the canvas at the page's top left. */
public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
