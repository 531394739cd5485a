// Stand-in for the cloud maths-grading service: reads each written "a op b = c" with Tesseract (tess4j, English data) and checks it.
package com.tencent.taisdk;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel;
import net.sourceforge.tess4j.TessAPI;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class TAIMathCorrection {
    /** a op b = c, c missing when unanswered (a number followed by an operator starts the next sum). */
    private static final Pattern SUM = Pattern.compile(
            "(\\d+(?:\\.\\d+)?) ?([+\\-×÷]) ?(\\d+(?:\\.\\d+)?) ?= ?(?:(\\d+(?:\\.\\d+)?)(?! ?[+\\-×÷]))?");

    /**
     * Any failure reaches onError as a new, empty TAIError, and the cause is dropped. Failures
     * include an image ImageIO cannot decode (read then gives null, and correct throws on
     * getWidth) and missing English tessdata (correct throws an IOException). The work runs on a
     * new thread for each call, and the result is posted to the main looper.
     */
    public void mathCorrection(final TAIMathCorrectionParam param, final TAIMathCorrectionCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final TAIMathCorrectionRet ret = correct(ImageIO.read(new ByteArrayInputStream(param.imageData)));
                main.post(() -> callback.onSuccess(ret));
            } catch (Exception e) {
                main.post(() -> callback.onError(new TAIError()));
            }
        }).start();
    }

    private static TAIMathCorrectionRet correct(BufferedImage image) throws IOException {
        int w = image.getWidth();
        int h = image.getHeight();
        byte[] gray = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                gray[y * w + x] = (byte) ((((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000);
            }
        }
        // Each text line as characters (a space between words) with a box per character.
        List<StringBuilder> lines = new ArrayList<>();
        List<List<Rect>> boxes = new ArrayList<>();
        ITessAPI.TessBaseAPI api = TessAPI.INSTANCE.TessBaseAPICreate();
        try {
            if (TessAPI.INSTANCE.TessBaseAPIInit3(api, null, "eng") != 0) throw new IOException("no English tessdata");
            TessAPI.INSTANCE.TessBaseAPISetImage(api, (ByteBuffer) ByteBuffer.allocateDirect(gray.length).put(gray).flip(), w, h, 1, w);
            TessAPI.INSTANCE.TessBaseAPIRecognize(api, null);
            ITessAPI.TessResultIterator ri = TessAPI.INSTANCE.TessBaseAPIGetIterator(api);
            ITessAPI.TessPageIterator pi = TessAPI.INSTANCE.TessResultIteratorGetPageIterator(ri);
            IntBuffer l = IntBuffer.allocate(1), t = IntBuffer.allocate(1), r = IntBuffer.allocate(1), b = IntBuffer.allocate(1);
            do {
                Pointer text = TessAPI.INSTANCE.TessResultIteratorGetUTF8Text(ri, TessPageIteratorLevel.RIL_SYMBOL);
                if (text == null) continue;
                String s = text.getString(0, "UTF-8");
                TessAPI.INSTANCE.TessDeleteText(text);
                TessAPI.INSTANCE.TessPageIteratorBoundingBox(pi, TessPageIteratorLevel.RIL_SYMBOL, l, t, r, b);
                Rect box = new Rect(l.get(0), t.get(0), r.get(0), b.get(0));
                if (lines.isEmpty() || TessAPI.INSTANCE.TessPageIteratorIsAtBeginningOf(pi, TessPageIteratorLevel.RIL_TEXTLINE) == ITessAPI.TRUE) {
                    lines.add(new StringBuilder());
                    boxes.add(new ArrayList<>());
                } else if (TessAPI.INSTANCE.TessPageIteratorIsAtBeginningOf(pi, TessPageIteratorLevel.RIL_WORD) == ITessAPI.TRUE) {
                    lines.get(lines.size() - 1).append(' ');
                    boxes.get(boxes.size() - 1).add(null);
                }
                lines.get(lines.size() - 1).append(symbol(s.charAt(0), box, gray, w));
                boxes.get(boxes.size() - 1).add(box);
            } while (TessAPI.INSTANCE.TessPageIteratorNext(pi, TessPageIteratorLevel.RIL_SYMBOL) == ITessAPI.TRUE);
            TessAPI.INSTANCE.TessResultIteratorDelete(ri);
        } finally {
            TessAPI.INSTANCE.TessBaseAPIDelete(api);
        }
        TAIMathCorrectionRet ret = new TAIMathCorrectionRet();
        ret.items = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            Matcher m = SUM.matcher(lines.get(i));
            while (m.find()) {
                BigDecimal a = new BigDecimal(m.group(1));
                BigDecimal c = new BigDecimal(m.group(3));
                char op = m.group(2).charAt(0);
                if (op == '÷' && c.signum() == 0) continue;
                BigDecimal right = op == '+' ? a.add(c) : op == '-' ? a.subtract(c)
                        : op == '×' ? a.multiply(c) : a.divide(c, MathContext.DECIMAL64);
                TAIMathCorrectionItem item = new TAIMathCorrectionItem();
                for (int k = m.start(); k < m.end(); k++) {
                    Rect box = boxes.get(i).get(k);
                    if (box == null) continue;
                    if (item.rect == null) item.rect = new Rect(box);
                    else item.rect.union(box);
                }
                item.answer = right.stripTrailingZeros().toPlainString();
                item.result = m.group(4) != null && new BigDecimal(m.group(4)).compareTo(right) == 0;
                ret.items.add(item);
            }
        }
        return ret;
    }

    /** English data has no × or ÷: x and * are times, and a "+" whose middle column is cut in three (dot, bar, dot) is ÷. */
    private static char symbol(char c, Rect box, byte[] gray, int w) {
        if (c == 'x' || c == 'X' || c == '*') return '×';
        if (c == '/') return '÷';
        if (c == '—' || c == '–' || c == '−') return '-';
        if (c != '+') return c;
        int x = (box.left + box.right) / 2;
        int runs = 0;
        boolean dark = false;
        for (int y = box.top; y < box.bottom; y++) {
            boolean d = (gray[y * w + x] & 255) < 128;
            if (d && !dark) runs++;
            dark = d;
        }
        return runs >= 3 ? '÷' : '+';
    }
}
