package com.selvovo.lmd.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static Toast toast;
    public static void toast(final Context context, final String content){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics disp = context.getResources().getDisplayMetrics();
                int windowH = disp.heightPixels;
                // A single shared Toast is reused, so a new message replaces the text of the one
                // already showing instead of queueing. It keeps a reference to the application
                // context only.
                if (toast==null) {
                    toast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
                }
                toast.setText(content);
                // The offset from the top is half the screen height, which puts the toast roughly
                // at the vertical centre.
                toast.setGravity(Gravity.TOP,0,(windowH/2));
                toast.show();
            }
        });
    }
}
