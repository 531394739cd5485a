package com.selvovo.lmd.me.bean;

import android.graphics.Bitmap;

/**
 * Plain holder for a main image and an ask image, each with a bitmap or URL and dimensions, plus a
 * source code and a video URL.
 */
public class NewImageBean {
    public int source;
    public transient Bitmap image; // transient: the bean is logged as JSON, and a Bitmap is no JSON data
    public String imageUrl;
    public String videoUrl;
    public int imageWidth;
    public int imageHeight;
    public transient Bitmap askImage;
    public int askWidth;
    public int askHeight;
    public String askImageUrl;
    public int askH;
    public int imageH;
}
