package com.mob;

import android.content.Context;

/** Stand-in for the share SDK's setup: the share service is a stand-in too, so there is nothing to set up. */
public class MobSDK {
    public static void init(Context context) {
    }
}
