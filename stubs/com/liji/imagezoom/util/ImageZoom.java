package com.liji.imagezoom.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the ImageZoom viewer: shows one image (http(s) URL through Glide, else a local
 * path or file: Uri) full screen; a tap closes it. Its activity is ImageZoom$ViewerActivity.
 */
public class ImageZoom {

    private static final String EXTRA_URL = "url";

    /**
     * type: the callers pass 0 or 3 for both network URLs and local paths, so it does not say
     * which one url is; the viewer tells them apart by the scheme and ignores it.
     */
    public static void show(Context context, String url, int type) {
        Intent intent = new Intent(context, ViewerActivity.class).putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class ViewerActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ImageView image = new ImageView(this);
            image.setBackgroundColor(Color.BLACK);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setContentView(image);
            String url = getIntent().getStringExtra(EXTRA_URL);
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                Glide.with(this).load(url).into(image);
            } else if (url != null) {
                // A local path, or a file: Uri such as the cropper returns.
                String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
                image.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }
}
