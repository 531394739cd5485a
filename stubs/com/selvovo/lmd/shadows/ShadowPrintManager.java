/*
 * On the platform, print() returns once the job is queued and the spooler calls the adapter later;
 * here every adapter step runs within this call and the attributes argument is ignored, so an
 * adapter that answers onLayout or onWrite later gets onFinish before that answer.
 */
package com.selvovo.lmd.shadows;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/**
 * Robolectric shadow (the host has no print service): print() drives the document adapter as the print spooler does
 * (onStart, onLayout on A4, onWrite of all pages, onFinish) and keeps what it writes in the app's cache folder as
 * print/&lt;job name&gt;.pdf, the stand-in printer's output. No PrintJob is returned.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "print/" + printJobName + ".pdf");
        out.getParentFile().mkdirs();
        PrintAttributes paper = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("printer", "printer", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        CancellationSignal signal = new CancellationSignal();
        documentAdapter.onStart();
        documentAdapter.onLayout(null, paper, signal, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                try {
                    final ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_WRITE_ONLY
                            | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                    documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, signal,
                            new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    close(fd);
                                }

                                @Override
                                public void onWriteFailed(CharSequence error) {
                                    Log.w("PrintManager", "print failed: " + error);
                                    close(fd);
                                }
                            });
                } catch (IOException e) {
                    Log.w("PrintManager", "cannot write " + out, e);
                }
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                Log.w("PrintManager", "layout failed: " + error);
            }
        }, null);
        documentAdapter.onFinish();
        return null;
    }

    private static void close(ParcelFileDescriptor fd) {
        try {
            fd.close();
        } catch (IOException e) {
            Log.w("PrintManager", "close", e);
        }
    }
}
