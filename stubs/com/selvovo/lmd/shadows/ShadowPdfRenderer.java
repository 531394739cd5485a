/*
 * Unlike the platform PdfRenderer, which throws IllegalStateException when a closed renderer or
 * page is used, or when the renderer is closed with a page still open, this shadow makes none of
 * these checks; PDFBox draws the pages.
 */
package com.selvovo.lmd.shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Robolectric shadow (the host has no working PdfRenderer): PdfRenderer and its Page read the descriptor's PDF and
 * draw its pages with Apache PDFBox.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    private PDDocument document;
    private PDFRenderer renderer;
    private PdfRenderer.Page currentPage;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        // Read the whole file from offset 0 without moving the descriptor, as the platform does.
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) > 0) {
        }
        document = Loader.loadPDF(bytes.array());
        renderer = new PDFRenderer(document);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    /**
     * The platform throws IllegalArgumentException for an index outside the document; this shadow
     * has no range check and leaves a bad index to PDFBox's getPage.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (currentPage != null) {
            throw new IllegalStateException("Current page not closed");
        }
        currentPage = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        return currentPage;
    }

    /** Closes the document and, as the platform does, the descriptor it was given. */
    @Implementation
    protected void close() {
        try {
            document.close();
            input.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer owner;
        private int index;
        /** In points, turned with the page's rotation. */
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer pdfRenderer, int index) {
            owner = Shadow.extract(pdfRenderer);
            this.index = index;
            PDPage page = owner.document.getPage(index);
            PDRectangle box = page.getCropBox();
            boolean turned = page.getRotation() % 180 != 0;
            width = (int) (turned ? box.getHeight() : box.getWidth());
            height = (int) (turned ? box.getWidth() : box.getHeight());
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        /**
         * Draws the page over the bitmap's pixels, inside destClip (all of it if null), through transform (if null,
         * the page is stretched over the clip).
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // The platform throws IllegalArgumentException for a bitmap not in ARGB_8888 or a
            // render mode other than display or print; this shadow checks neither and renders any
            // mode but print as display.
            int w = destination.getWidth();
            int h = destination.getHeight();
            Rect clip = destClip != null ? destClip : new Rect(0, 0, w, h);
            AffineTransform toBitmap;
            if (transform == null) {
                toBitmap = new AffineTransform(clip.width() / (float) width, 0, 0, clip.height() / (float) height,
                        clip.left, clip.top);
            } else {
                float[] m = new float[9];
                transform.getValues(m);
                toBitmap = new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                        m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
            }
            BufferedImage layer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = layer.createGraphics();
            g.setBackground(new Color(0, true));
            g.clipRect(clip.left, clip.top, clip.width(), clip.height());
            g.transform(toBitmap);
            try {
                owner.renderer.renderPageToGraphics(index, g, 1, 1, renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT
                        ? RenderDestination.PRINT : RenderDestination.VIEW);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            g.dispose();
            BufferedImage page = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            int[] pixels = ((DataBufferInt) page.getRaster().getDataBuffer()).getData();
            destination.getPixels(pixels, 0, w, 0, 0, w, h);
            g = page.createGraphics();
            g.drawImage(layer, 0, 0, null);
            g.dispose();
            destination.setPixels(pixels, 0, w, 0, 0, w, h);
        }

        @Implementation
        protected void close() {
            owner.currentPage = null;
        }
    }
}
