package com.selvovo.lmd.me.activity;

import static com.selvovo.lmd.AppTest.click;
import static com.selvovo.lmd.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.customCamera.CustomActivity;
import com.selvovo.lmd.picture.activity.CropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Job 16's photo of written sums, made at run time, and one check of a photo as the user takes it. */
final class DecideFlow {
    private DecideFlow() {
    }

    /** A page with one sum a line, drawn large and dark, saved as JPEG for the camera stand-in. */
    static File sums(File file, String... lines) throws Exception {
        Bitmap page = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        paint.setLetterSpacing(0.1f);
        Canvas canvas = new Canvas(page);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 300, 400 + i * 200, paint);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Taps the grid's cell at the position. */
    static void tap(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * The decide screen as the entry opened it: its camera takes the photo, the crop screen keeps it whole, and the
     * screen waits for the grading; returns the screen with the marked picture.
     */
    static DecideActivity check(Intent entry) {
        DecideActivity decide = Robolectric.buildActivity(DecideActivity.class, entry).setup().get();
        Intent camera = shadowOf(decide).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, camera).setup().get();
        click(custom.findViewById(R.id.iv_camera_take));
        waitFor("the photo", custom::isFinishing);
        shadowOf(decide).receiveResult(camera, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        Intent crop = shadowOf(decide).getNextStartedActivity();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        click(cropper.findViewById(R.id.bt_comfirm));
        waitFor("the crop", cropper::isFinishing);
        shadowOf(decide).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor("the grading", () -> decide.findViewById(R.id.pgBar).getVisibility() == View.GONE);
        return decide;
    }
}
