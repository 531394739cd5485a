package com.otaliastudios.cameraview;

/** Stand-in: receives what the camera view produces. */
public abstract class CameraListener {
    public void onPictureTaken(byte[] jpeg) {
    }
}
