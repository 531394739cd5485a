/*
 * A Dialog subclass with no behaviour of its own: each of its three constructors passes its
 * arguments unchanged to the matching Dialog constructor, so it acts as a plain Dialog.
 */
package com.selvovo.lmd.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

/**自定义dialog
 */
public class MathDialog extends Dialog {

    public MathDialog(@NonNull Context context) {
        super(context);
    }

    public MathDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses or classes in this package can build one with a cancel flag
     * and a cancel listener.
     */
    protected MathDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
