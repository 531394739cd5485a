package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PictureSelector library: opens PictureSelectorActivity, a list of the
 * device's images to tick, and reads back the picked ones.
 */
public class PictureSelector {

    static final String EXTRA_PATHS = "paths";

    private final Activity activity;
    private final ArrayList<String> selected = new ArrayList<>();

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage(); only images are listed. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    /** The media shown as already ticked. */
    public PictureSelector selectionMedia(List<LocalMedia> media) {
        for (LocalMedia m : media) {
            selected.add(m.getPath());
        }
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class)
                .putStringArrayListExtra(EXTRA_PATHS, selected), requestCode);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> media = new ArrayList<>();
        if (data != null && data.getStringArrayListExtra(EXTRA_PATHS) != null) {
            for (String path : data.getStringArrayListExtra(EXTRA_PATHS)) {
                media.add(new LocalMedia(path));
            }
        }
        return media;
    }
}
