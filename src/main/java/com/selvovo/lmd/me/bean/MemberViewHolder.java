/*
 * Shows one TestBank image in a RecyclerView row, sizing the ImageView to the row before setting
 * the bitmap. update first cancels any Glide load still tied to this holder, then takes one of two
 * paths. For a negative id it loads the last '&&'-separated URI through Glide at full size;
 * otherwise it decodes imageUri as a local file. Both paths size the view with
 * CloundUtils.getImageLayoutParams, deferring through rlTest.post while the container width is 0.
 * A missing file or a null Glide result shows a fallback drawable, while a negative id with an
 * empty URI or no '&&' loads nothing.
 */
package com.selvovo.lmd.me.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selvovo.lmd.R;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.solidfire.gson.Gson;

import java.io.File;

public class MemberViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "MemberViewHolder";
    public final ImageView mNameView;
    public final RelativeLayout rlTest;
    /**
     * Width limit passed to getImageLayoutParams for every image; it is set here and never
     * changed.
     */
    private int maxWidth = 1753;
    /**
     * Container width; a 0 from the constructor makes update read rlTest's width after layout and
     * cache it here for later updates.
     */
    private int llTestLayoutWidth;
    public Context context;
    /**
     * Glide target of the current remote load, kept so a recycled holder can clear it before
     * binding another item. This stops a late result from landing in the wrong row.
     */
    private SimpleTarget<Bitmap> imageTarget;

    public MemberViewHolder(View itemView, Context context, int llTestLayoutWidth) {
        super(itemView);
        this.context = context;
        this.llTestLayoutWidth = llTestLayoutWidth;
        mNameView = (ImageView) itemView.findViewById(R.id.image_look);
        rlTest = (RelativeLayout) itemView.findViewById(R.id.rl_test);
    }

    public void update(final TestBank testBank) {
        Log.i(TAG, "update: testBank=" + new Gson().toJson(testBank));
        if (imageTarget != null) {
            // Clearing happens before any branch, so the local-file path also cancels a remote
            // load started by a previous bind.
            Glide.with(context).clear(imageTarget);
            imageTarget = null;
        }
        final String imageUri = testBank.getImageUri();
        // Negative ids are remote items whose URI list is joined with "&&"; the last entry is loaded
        if (testBank.getId() < 0) {
            if (!StringUtils.isNullorEmpty(imageUri)) {
                if (imageUri.contains("&&")) {
                    // For "a.jpg&&b.jpg" the split gives ["a.jpg", "b.jpg"] and s is "b.jpg".
                    // Java's split drops trailing empty strings, so "a.jpg&&" still yields
                    // "a.jpg".
                    String[] split = imageUri.split("&&");
                    String s = split[split.length - 1];
                    // SIZE_ORIGINAL makes Glide decode at the image's own pixel size, so
                    // getImageLayoutParams sees the real dimensions rather than a downsampled
                    // bitmap.
                    RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    imageTarget = Glide.with(context).asBitmap().load(s).apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                // A width of 0 means the container has not been measured yet.
                                // Posting runs the sizing after the pending layout pass, when
                                // getWidth returns the laid-out width.
                                if (llTestLayoutWidth == 0) {
                                    rlTest.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Caching the measured width in the field sends later
                                            // updates of this holder straight to the direct
                                            // branch.
                                            llTestLayoutWidth = rlTest.getWidth();
                                            // getRowheight() must be non-null here, since
                                            // intValue() is called on it; the same holds on every
                                            // sizing path.
                                            ViewGroup.LayoutParams imageLayoutParams = CloundUtils.getImageLayoutParams(testBank.getRowheight().intValue(), maxWidth, resource, llTestLayoutWidth, mNameView);
                                            mNameView.setLayoutParams(imageLayoutParams);
                                            mNameView.setImageBitmap(resource);
                                        }
                                    });
                                } else {
                                    ViewGroup.LayoutParams imageLayoutParams = CloundUtils.getImageLayoutParams(testBank.getRowheight().intValue(), maxWidth, resource, llTestLayoutWidth, mNameView);
                                    mNameView.setLayoutParams(imageLayoutParams);
                                    mNameView.setImageBitmap(resource);
                                }
                            } else {
                                // Fallback drawable for a load that delivered no bitmap.
                                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_pic_fail_100);
                                mNameView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        } else {
            // For a non-negative id, imageUri is read as a local file path, so it must be non-null
            // here, since new File rejects null.
            boolean exists = new File(imageUri).exists();
            if (exists) {
                // decodeFile runs synchronously on the calling thread, so a large file delays this
                // bind.
                final Bitmap resource = BitmapFactory.decodeFile(imageUri);

                // Same deferral as the remote branch: measure the container once after layout,
                // then size and set the bitmap.
                if (llTestLayoutWidth == 0) {
                    rlTest.post(new Runnable() {
                        @Override
                        public void run() {
                            llTestLayoutWidth = rlTest.getWidth();
                            ViewGroup.LayoutParams imageLayoutParams = CloundUtils.getImageLayoutParams(testBank.getRowheight().intValue(), maxWidth, resource, llTestLayoutWidth, mNameView);
                            Log.i(TAG, "run本地: ll=" + llTestLayoutWidth + "---w=" + imageLayoutParams.width + "--he=" + imageLayoutParams.height);
                            mNameView.setLayoutParams(imageLayoutParams);
                            mNameView.setImageBitmap(resource);
                        }
                    });
                } else {
                    ViewGroup.LayoutParams imageLayoutParams = CloundUtils.getImageLayoutParams(testBank.getRowheight().intValue(), maxWidth, resource, llTestLayoutWidth, mNameView);
                    mNameView.setLayoutParams(imageLayoutParams);
                    mNameView.setImageBitmap(resource);
                }


            } else {
                // The file is absent, so the fallback drawable replaces whatever the recycled view
                // showed before.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_pic_fail_100);
                mNameView.setImageBitmap(bitmap);
            }
        }
    }
}
