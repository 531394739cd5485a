/*
 * Builds the intent that opens CropImageActivity and unpacks what it returns; the options travel
 * as plain extras under this file's own keys.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for Android-Image-Cropper's CropImage: starts CropImageActivity and reads its result. */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_RESULT = "result";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_GUIDELINES_COLOR = "guidelinesColor";
    static final String EXTRA_BORDER_LINE_COLOR = "borderLineColor";
    static final String EXTRA_BORDER_CORNER_COLOR = "borderCornerColor";
    static final String EXTRA_MIN_WIDTH = "minCropWindowWidth";
    static final String EXTRA_MIN_HEIGHT = "minCropWindowHeight";
    static final String EXTRA_BUTTON_TITLE = "cropButtonTitle";

    /** source null: the activity first lets the user pick an image. */
    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT),
                (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {

        private final Intent intent = new Intent();

        ActivityBuilder(Uri source) {
            intent.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setGuidelinesColor(int color) {
            intent.putExtra(EXTRA_GUIDELINES_COLOR, color);
            return this;
        }

        public ActivityBuilder setBorderLineColor(int color) {
            intent.putExtra(EXTRA_BORDER_LINE_COLOR, color);
            return this;
        }

        public ActivityBuilder setBorderCornerColor(int color) {
            intent.putExtra(EXTRA_BORDER_CORNER_COLOR, color);
            return this;
        }

        /** The smallest crop window on screen, in pixels. */
        public ActivityBuilder setMinCropWindowSize(int width, int height) {
            intent.putExtra(EXTRA_MIN_WIDTH, width).putExtra(EXTRA_MIN_HEIGHT, height);
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            intent.putExtra(EXTRA_BUTTON_TITLE, title);
            return this;
        }

        // The activity has no zoom, rotate or flip controls, so these ask for nothing it offers.

        public ActivityBuilder setAutoZoomEnabled(boolean enabled) {
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allow) {
            return this;
        }

        public ActivityBuilder setAllowCounterRotation(boolean allow) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allow) {
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Holds only the output Uri or the error, with a null bitmap, unlike the library's result,
     * which also gives the original Uri, crop rect, crop points and rotation.
     */
    public static final class ActivityResult extends CropImageView.CropResult {

        ActivityResult(Uri uri, Exception error) {
            super(null, uri, error);
        }
    }
}
