/*
 * The platform WebView prints the page as it is already rendered; this adapter instead fetches the
 * last loaded URL again and lays it out with openhtmltopdf, which runs no scripts, and it ignores
 * the cancellation signals it is given.
 */
package com.selvovo.lmd.shadows;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder.FSFontUseCase;
import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder.FontStyle;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.Document;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Robolectric shadow (the host's WebView cannot lay out or print a page): Robolectric's WebView shadow plus
 * createPrintDocumentAdapter(), whose adapter lays out the page last loaded with loadUrl on the print attributes'
 * paper and margins and writes it as a PDF with openhtmltopdf (on PDFBox). CJK text falls back to Debian's
 * Droid Sans Fallback.
 */
@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {
    private static final String CJK_FONT = "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf";

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter() {
        return new PrintDocumentAdapter() {
            private PrintAttributes attributes;

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                attributes = newAttributes;
                callback.onLayoutFinished(new PrintDocumentInfo.Builder("default")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            /** Writes every page: the ranges asked for are not applied. */
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal, WriteResultCallback callback) {
                try {
                    FileOutputStream out = new FileOutputStream(destination.getFileDescriptor());
                    out.write(print(getLastLoadedUrl(), attributes));
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }

    private static byte[] print(String url, PrintAttributes attributes) throws IOException {
        Document page;
        try (InputStream in = new URL(url).openStream()) {
            page = Jsoup.parse(in, null, url);
        }
        PrintAttributes.MediaSize paper = attributes.getMediaSize();
        PrintAttributes.Margins margins = attributes.getMinMargins();
        page.head().appendElement("style").text(String.format(Locale.ROOT, "@page{size:%.3fin %.3fin;margin:%.3fin %.3fin %.3fin %.3fin}",
                paper.getWidthMils() / 1000f, paper.getHeightMils() / 1000f, margins.getTopMils() / 1000f,
                margins.getRightMils() / 1000f, margins.getBottomMils() / 1000f, margins.getLeftMils() / 1000f));
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        new PdfRendererBuilder().withW3cDocument(W3CDom.convert(page), url)
                .useFont(new File(CJK_FONT), "Droid Sans Fallback", 400, FontStyle.NORMAL, true,
                        EnumSet.of(FSFontUseCase.FALLBACK_PRE))
                .toStream(pdf).run();
        return pdf.toByteArray();
    }
}
