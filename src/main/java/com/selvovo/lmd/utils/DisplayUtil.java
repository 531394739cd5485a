package com.selvovo.lmd.utils;

import android.content.Context;

/** dp to px, as BitmapUtils.dip2px. */
public class DisplayUtil {
    public static int dip2px(Context context, int dp) {
        return BitmapUtils.dip2px(context, dp);
    }
}
