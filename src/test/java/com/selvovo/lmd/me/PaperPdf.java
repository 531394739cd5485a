/*
 * Loads a generated PDF once with PDFBox and keeps two things: the text of all pages, and every
 * image the pages draw, collected page by page in drawing order. Everything is read in the
 * constructor while the document is open, so the fields can be used after the file is closed. The
 * static helpers then work on those images: shows compares one with a source picture, and qr
 * decodes a QR code picture.
 */
package com.selvovo.lmd.me;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.PDFGraphicsStreamEngine;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.text.PDFTextStripper;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A made paper read back with PDFBox: its text, and its pictures in the order they are drawn. */
public class PaperPdf {
    /**
     * Text of every page as one string, sorted by position so lines come out from top to bottom.
     */
    public final String text;
    public final List<BufferedImage> images = new ArrayList<>();

    public PaperPdf(File pdf) throws IOException {
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            PDFTextStripper stripper = new PDFTextStripper();
            // Without sorting, text follows the content stream's order, which need not match where
            // the text appears on the page.
            stripper.setSortByPosition(true);
            text = stripper.getText(doc);
            for (PDPage page : doc.getPages()) {
                // Only drawImage matters here. The other callbacks are abstract in
                // PDFGraphicsStreamEngine, so they are overridden to do nothing. processPage walks
                // the page's content stream and calls drawImage once for each image drawn,
                // including any image drawn more than once.
                new PDFGraphicsStreamEngine(page) {
                    @Override
                    public void drawImage(PDImage image) throws IOException {
                        // getImage decodes the picture now, while doc is still open, so the list
                        // holds complete BufferedImages.
                        images.add(image.getImage());
                    }

                    @Override
                    public void appendRectangle(Point2D p0, Point2D p1, Point2D p2, Point2D p3) {
                    }

                    @Override
                    public void clip(int windingRule) {
                    }

                    @Override
                    public void moveTo(float x, float y) {
                    }

                    @Override
                    public void lineTo(float x, float y) {
                    }

                    @Override
                    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
                    }

                    @Override
                    public Point2D getCurrentPoint() {
                        // Any point will do, because no path is tracked.
                        return new Point2D.Float();
                    }

                    @Override
                    public void closePath() {
                    }

                    @Override
                    public void endPath() {
                    }

                    @Override
                    public void strokePath() {
                    }

                    @Override
                    public void fillPath(int windingRule) {
                    }

                    @Override
                    public void fillAndStrokePath(int windingRule) {
                    }

                    @Override
                    public void shadingFill(COSName shadingName) {
                    }
                }.processPage(page);
            }
        }
    }

    /** Whether a picture of the paper shows the given one: the same pixels where they overlap from the top left. */
    public static boolean shows(BufferedImage inPdf, BufferedImage source) {
        // Only the overlap from the top left is compared, in case the PDF picture and the source
        // differ in size.
        int w = Math.min(inPdf.getWidth(), source.getWidth()), h = Math.min(inPdf.getHeight(), source.getHeight());
        // The overlap must cover at least 90% of the source's width and at least 10 rows. For
        // example, a 600 px source against a 530 px PDF image fails, because 530 < 540.
        if (w < source.getWidth() * 0.9 || h < 10) return false;
        int differ = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels count as different when their grays are more than 60 apart on the 0..255
                // scale, which tolerates small changes from compression or scaling.
                if (Math.abs(gray(inPdf.getRGB(x, y)) - gray(source.getRGB(x, y))) > 60) differ++;
            }
        }
        // Fewer than 1% of the compared pixels may differ. For a 600×78 overlap that is 46800
        // pixels, so the limit is 468 and up to 467 differing pixels still match.
        return differ < w * h / 100;
    }

    /** The text of a QR code picture. */
    public static String qr(BufferedImage code) throws Exception {
        int w = code.getWidth(), h = code.getHeight();
        // getRGB with scansize w fills the array row by row, which is the layout
        // RGBLuminanceSource expects. decode throws a checked exception if no code is found, hence
        // throws Exception.
        LuminanceSource pixels = new RGBLuminanceSource(w, h, code.getRGB(0, 0, w, h, null, 0, w));
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(pixels))).getText();
    }

    private static int gray(int rgb) {
        // Plain average of the red, green and blue channels, ignoring alpha. For example, 0xFF8040
        // gives (255 + 128 + 64) / 3 = 149.
        return ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3;
    }
}
