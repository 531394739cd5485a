// Stand-in for OpenCV Android's LoaderCallbackInterface: told when the native library is ready.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
