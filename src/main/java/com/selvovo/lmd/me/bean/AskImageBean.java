/*
 * Pairs a Bitmap with an int avrHeight, both set at construction and readable or replaceable
 * through public fields or the plain accessors.
 */
package com.selvovo.lmd.me.bean;

import android.graphics.Bitmap;

public class AskImageBean {
    public Bitmap bitmap;
    public int avrHeight;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getAvrHeight() {
        return avrHeight;
    }

    public void setAvrHeight(int avrHeight) {
        this.avrHeight = avrHeight;
    }

    public AskImageBean(Bitmap bitmap, int avrHeight) {
        this.bitmap = bitmap;
        this.avrHeight = avrHeight;
    }
}
