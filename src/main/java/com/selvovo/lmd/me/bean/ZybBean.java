package com.selvovo.lmd.me.bean;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Pairs a source Bitmap with a list of ImageBean entries named line.
 */
public class ZybBean {
    public Bitmap srcBitmap;
    public List<ImageBean> line;
}
