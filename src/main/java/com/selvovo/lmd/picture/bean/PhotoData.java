package com.selvovo.lmd.picture.bean;

/**
 * RGBA bytes of a picture, four a pixel, row by row.
 */
public class PhotoData {

    public int width;
    public int height;
    public byte[] data;

    public PhotoData(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
