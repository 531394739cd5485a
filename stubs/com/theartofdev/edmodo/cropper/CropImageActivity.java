/*
 * Copies the look and minimum-size extras into a CropImageView, lays it out above a crop button,
 * and loads the given or picked image; a crop returns RESULT_OK with the Uri of a JPEG in the
 * cache dir, and any failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the exception.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Android-Image-Cropper's crop screen: shows the source image (or one the user
 * picks) in a CropImageView; the crop button saves the crop as a JPEG in the cache dir and
 * returns its Uri.
 */
public class CropImageActivity extends Activity {

    private static final int PICK = 1;
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cropImageView = new CropImageView(this);
        CropImageView cv = cropImageView;
        cv.guidelinesColor = intent.getIntExtra(CropImage.EXTRA_GUIDELINES_COLOR, cv.guidelinesColor);
        cv.borderLineColor = intent.getIntExtra(CropImage.EXTRA_BORDER_LINE_COLOR, cv.borderLineColor);
        cv.borderCornerColor = intent.getIntExtra(CropImage.EXTRA_BORDER_CORNER_COLOR, cv.borderCornerColor);
        cv.minCropWindowWidth = intent.getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0);
        cv.minCropWindowHeight = intent.getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0);
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                if (result.getError() != null) {
                    finishWithError(result.getError());
                    return;
                }
                File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    result.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    finishWithError(e);
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
                finish();
            }
        });
        Button crop = new Button(this);
        CharSequence title = intent.getCharSequenceExtra(CropImage.EXTRA_BUTTON_TITLE);
        crop.setText(title == null ? "Crop" : title);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.getCroppedImageAsync();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(crop);
        setContentView(root);

        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            load(source);
        } else if (savedInstanceState == null) {
            // A plain content picker, without the camera choices that the library's own picker
            // chooser adds.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            load(data.getData());
        } else {
            finish();
        }
    }

    private void load(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            cropImageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception error) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, error));
        finish();
    }
}
