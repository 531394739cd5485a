package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the analytics SDK's setup: there is no analytics service, so it does nothing. */
public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
