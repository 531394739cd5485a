package com.luck.picture.lib.config;

/** Stand-in for PictureSelector's PictureConfig: the request code callers use for the gallery. */
public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
}
