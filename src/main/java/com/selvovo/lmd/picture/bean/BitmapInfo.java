package com.selvovo.lmd.picture.bean;

import android.graphics.Bitmap;

/**
 * A scaled picture and the scale it was drawn at.
 */
public class BitmapInfo {

    private Bitmap bitmap;
    private float scale;

    public BitmapInfo(Bitmap bitmap, float scale) {
        this.bitmap = bitmap;
        this.scale = scale;
    }
}
