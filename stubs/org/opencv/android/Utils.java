// Stand-in for OpenCV Android's Utils: Bitmap <-> Mat through the bitmap's pixels, RGBA order (CV_8UC4).
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        // getPixels gives unpremultiplied colour, while the library's default bitmapToMat copies
        // the bitmap's premultiplied bytes, so translucent pixels differ.
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgba[i * 4] = (byte) (p >> 16);
            rgba[i * 4 + 1] = (byte) (p >> 8);
            rgba[i * 4 + 2] = (byte) p;
            rgba[i * 4 + 3] = (byte) (p >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /** mat is 8-bit gray, RGB or RGBA, the size of bmp. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        Mat rgba = mat;
        if (mat.channels() != 4) {
            rgba = new Mat();
            Imgproc.cvtColor(mat, rgba, mat.channels() == 1 ? Imgproc.COLOR_GRAY2RGBA : Imgproc.COLOR_RGB2RGBA);
        }
        int w = rgba.cols();
        int h = rgba.rows();
        byte[] b = new byte[w * h * 4];
        rgba.get(0, 0, b);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (b[i * 4 + 3] & 255) << 24 | (b[i * 4] & 255) << 16 | (b[i * 4 + 1] & 255) << 8 | (b[i * 4 + 2] & 255);
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
