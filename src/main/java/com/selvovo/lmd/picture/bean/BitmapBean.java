package com.selvovo.lmd.picture.bean;

/**
 * Gray bytes of a picture, one a pixel, with their mean (the background gray) and the size.
 */
public class BitmapBean {

    private byte[] data;
    private double meansValue;
    private int width;
    private int height;

    public BitmapBean(byte[] data, double meansValue, int width, int height) {
        this.data = data;
        this.meansValue = meansValue;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public double getMeansValue() {
        return meansValue;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
