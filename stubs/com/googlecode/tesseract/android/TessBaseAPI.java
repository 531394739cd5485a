// Stand-in for tess-two's TessBaseAPI: the system's Tesseract through tess4j (JNA).
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.io.File;
import java.nio.ByteBuffer;

public class TessBaseAPI {
    private final ITessAPI.TessBaseAPI handle = TessAPI.INSTANCE.TessBaseAPICreate();
    /** Tesseract crashes the process when it recognises without a language loaded. */
    private boolean initialized;

    /** Loads dataPath/tessdata/language.traineddata (Tesseract 5 takes the tessdata folder itself); false when it can't. */
    public boolean init(String dataPath, String language) {
        initialized = TessAPI.INSTANCE.TessBaseAPIInit3(handle, new File(dataPath, "tessdata").getPath(), language) == 0;
        return initialized;
    }

    public void setImage(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteBuffer rgb = ByteBuffer.allocateDirect(pixels.length * 3);
        for (int p : pixels) {
            rgb.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p);
        }
        rgb.flip();
        TessAPI.INSTANCE.TessBaseAPISetImage(handle, rgb, w, h, 3, w * 3);
    }

    public String getUTF8Text() {
        if (!initialized) return null;
        Pointer text = TessAPI.INSTANCE.TessBaseAPIGetUTF8Text(handle);
        String s = text.getString(0, "UTF-8");
        TessAPI.INSTANCE.TessDeleteText(text);
        return s.trim();
    }

    public void clear() {
        TessAPI.INSTANCE.TessBaseAPIClear(handle);
    }
}
