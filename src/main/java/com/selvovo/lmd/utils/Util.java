package com.selvovo.lmd.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Random;

/** File-picker helpers and small app helpers. */
public class Util {

    /** The name after the last "/", suffix included. */
    public static String extractFileNameWithSuffix(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static int getScreenWidth(Context context) {
        return RealPathFromUriUtils.getAndroiodScreenProperty(context);
    }

    public static int dip2px(Context context, int dp) {
        return BitmapUtils.dip2px(context, dp);
    }

    /** Network: true when a GET of the url answers 200. */
    public static boolean checkIfUrlExists(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }

    /** value rounded half-up to scale decimals. */
    public static double get2Double(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** A random 6-digit code. */
    public static String makeCheckCode() {
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    /** The MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String md5Decode32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
