/*
 * A wait dialog built in code rather than from a layout file: a vertical, centred column holding
 * an image from the given drawable resource with the message text below it. It cannot be dismissed
 * by the user, so the caller must dismiss it.
 */
package com.selvovo.lmd.me.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A modal wait box: the given (animated) picture over a message; it cannot be cancelled by the
 * user.
 */
public class LoadingDialog extends Dialog {
    private final String msg;
    private final int drawableRes;

    public LoadingDialog(Context context, String msg, int drawableRes) {
        super(context);
        this.msg = msg;
        this.drawableRes = drawableRes;
        // With cancelable off, neither the back key nor a touch outside the dialog closes it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp converted to pixels. On a screen with density 2.0 the padding is 32 px.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(getContext());
        image.setImageResource(drawableRes);
        layout.addView(image);
        TextView text = new TextView(getContext());
        text.setText(msg);
        text.setPadding(0, pad, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Only drawables that implement Animatable, such as an animation list, are started. A
        // still image is just shown.
        Drawable drawable = image.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
