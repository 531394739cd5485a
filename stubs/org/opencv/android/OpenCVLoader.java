// Stand-in for OpenCV Android's OpenCVLoader: loads the desktop OpenCV natives of org.openpnp:opencv (once per class loader).
package org.opencv.android;

import android.content.Context;

import nu.pattern.OpenCV;

public class OpenCVLoader {
    public static final String OPENCV_VERSION_3_0_0 = "3.0.0";

    public static boolean initDebug() {
        OpenCV.loadLocally();
        return true;
    }

    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        initDebug();
        callback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        return true;
    }
}
