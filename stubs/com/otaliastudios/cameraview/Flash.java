package com.otaliastudios.cameraview;

/** Stand-in: the camera's flash modes the app sets. */
public enum Flash {
    OFF, TORCH
}
