package com.selvovo.lmd.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.selvovo.lmd.bean.LinesInfo;
import com.selvovo.lmd.me.bean.AskImageBean;
import com.selvovo.lmd.picture.bean.PhotoData;

import org.opencv.core.Core;
import org.opencv.core.Mat;

/** Clean-up steps for photographed and rendered pages: trim, remove red ink, binarize, find and space out the text rows. */
public class SmearUtils1 {

    /** The binarized answer photo and its text line height. */
    public static AskImageBean bOrW(Bitmap bitmap) {
        Bitmap bw = BitmapUtils.bOrW(bitmap);
        Mat mat = BitmapUtils.bitmap2GrayMat(bw);
        int avrHeight = BitmapUtils.getAskLineHeight(mat);
        mat.release();
        return new AskImageBean(bw, avrHeight);
    }

    /** The part inside the white margins (any channel under 200 counts as content); null when all is white. */
    public static Bitmap cutOutPicture(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                if (Color.red(p) < 200 || Color.green(p) < 200 || Color.blue(p) < 200) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = y;
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** As cutOutPicture, but an all-white bitmap comes back as it is. */
    public static Bitmap cutOutPicture1(Bitmap bitmap) {
        Bitmap cut = cutOutPicture(bitmap);
        return cut == null ? bitmap : cut;
    }

    public static int doubleToInt(double data) {
        return BitmapUtils.doubleToInt(data);
    }

    /**
     * The text rows of a page (at most 100): their top and bottom, mean gray and average height, the line height,
     * the page's mean gray (BGAvr) and its RGBA data.
     */
    public static LinesInfo getBitmapLineInfo(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LinesInfo info = new LinesInfo();
        info.setRes(new PhotoData(width, height, BitmapUtils.getRgbBitByteArr(bitmap)));
        Mat gray = BitmapUtils.bitmap2GrayMat(bitmap);
        LinesInfo.setBGAvr(Core.mean(gray).val[0]);
        Mat bw = BitmapUtils.bitmap2GrayMat(BitmapUtils.bOrW(bitmap));
        byte[] data = new byte[width * height];
        bw.get(0, 0, data);
        short[] up = info.getWordLnUp();
        short[] dn = info.getWordLnDn();
        short[] avrRGB = info.getaAvrRGB();
        int num = 0, start = -1, sumHeight = 0;
        for (int y = 0; y <= height && num < up.length; y++) {
            int sum = 0;
            for (int x = 0; y < height && x < width; x++) {
                sum += data[y * width + x] & 0xff;
            }
            //一行中至少两个黑点算作文字行
            boolean ink = y < height && sum <= (width - 2) * 255;
            if (ink && start < 0) {
                start = y;
            } else if (!ink && start >= 0) {
                up[num] = (short) start;
                dn[num] = (short) y;
                avrRGB[num] = (short) Core.mean(gray.submat(start, y, 0, width)).val[0];
                sumHeight += y - start;
                num++;
                start = -1;
            }
        }
        info.setWordLnNum(num);
        info.setAvrLnHgt(num > 0 ? (double) sumHeight / num : 0);
        info.setLnHgt(BitmapUtils.getLineHeight(bw));
        info.setWdDIV4(width / 4);
        info.setWdDIV10(width / 10);
        gray.release();
        bw.release();
        return info;
    }

    public static int getLineHeight(Mat mat) {
        return BitmapUtils.getLineHeight(mat);
    }

    public static Mat removeNoise(Mat mat) {
        return BitmapUtils.NaiveRemoveNoise(mat, 5);
    }

    /** A copy with red ink (red well above green and blue) turned white. */
    public static Bitmap removeRed(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int r = Color.red(pixels[i]);
            if (r > 100 && r - Color.green(pixels[i]) > 50 && r - Color.blue(pixels[i]) > 50) {
                pixels[i] = Color.WHITE;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Keeps the last answer photo, which the answer screens look for (saveImgPath/LMD_last_IMG2019.jpeg). */
    public static void saveBitmap(Bitmap bitmap) {
        BitmapUtils.saveBitmapFile(bitmap, "LMD_last_IMG2019.jpeg");
    }

    /** Spaces the text rows out: a line height of background after each row, to write in. */
    public static Bitmap splitRow(Bitmap bitmap) {
        LinesInfo info = getBitmapLineInfo(bitmap);
        int num = info.getWordLnNum();
        int gap = info.getLnHgt();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height + num * gap, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int bg = (int) LinesInfo.getBGAvr();
        canvas.drawColor(Color.rgb(bg, bg, bg));
        int src = 0, dst = 0;
        for (int i = 0; i <= num; i++) {
            int end = i < num ? info.getWordLnDn()[i] : height;
            canvas.drawBitmap(bitmap, new Rect(0, src, width, end), new Rect(0, dst, width, dst + end - src), null);
            dst += end - src + gap;
            src = end;
        }
        return result;
    }
}
