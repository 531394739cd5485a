package com.selvovo.lmd.me.bean;

/**
 * Plain holder with flag and pos strings.
 */
public class ImageBean {

    public String flag;
    public String pos;
}
