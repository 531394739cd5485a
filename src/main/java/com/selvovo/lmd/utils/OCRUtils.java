/*
 * Encodes a bitmap as full-quality JPEG bytes and returns them as a Base64 string. It returns null
 * for a null bitmap or a failed write.
 */
package com.selvovo.lmd.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** The picture form the OCR service takes. */
public class OCRUtils {

    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                //压缩质量为100，把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray
                // still returns the data.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, so any consumer must accept
                // a wrapped string.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed again here on every path; closing a ByteArrayOutputStream
                // has no effect, so repeating it does no harm.
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
