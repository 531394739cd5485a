// Stand-in for OpenCV Android's BaseLoaderCallback; the library here always loads, so no failure status reaches it.
package org.opencv.android;

import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    public BaseLoaderCallback(Context appContext) {
    }

    @Override
    public void onManagerConnected(int status) {
    }
}
