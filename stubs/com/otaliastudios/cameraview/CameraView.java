package com.otaliastudios.cameraview;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera device: a grey preview; a picture is the image file named by the system
 * property "lmd.camera.image", else a blank white frame the size of the view.
 */
public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // No device to open or close along with the owner.
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void setFlash(Flash flash) {
        // No torch to switch.
    }

    public void capturePicture() {
        String path = System.getProperty("lmd.camera.image");
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 1080, getHeight() > 0 ? getHeight() : 1440,
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] jpeg = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CameraListener listener : listeners) {
                listener.onPictureTaken(jpeg);
            }
        });
    }

    public void stop() {
    }

    public void destroy() {
    }
}
