/*
 * Launches the app by resolving its launcher activity through the package manager rather than
 * naming a class, so the run follows whatever the manifest declares; after setup and one idle of
 * the main looper it walks the decor view to print what is shown and draws the decor into a bitmap
 * that is saved as PNG.
 */
package com.selvovo.lmd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as its host does: Robolectric creates MyApplication and the manifest's launcher activity, runs the
 * main looper, then prints the visible texts and controls and saves the screen to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp (the app's server, if running, is reached at the lmd.server setting).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Restricting the intent to the app's package keeps other packages' launchers out of the
        // query.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first resolved activity is used; get(0) throws when the manifest declares no
        // launcher.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // The launcher intent is passed on so the activity's getIntent sees the same action and
        // category.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root, "");
        // At least 1x1, because createBitmap refuses a zero width or height, as a decor that has
        // not been laid out would give.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    /**
     * A view that is not VISIBLE is skipped with all its children. EditText and CompoundButton are
     * TextView subclasses, so they are tested before clickability; a clickable plain TextView
     * prints as "[button]", an empty field prints its hint, and each level of nesting adds two
     * spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "check"
                    : view.isClickable() ? "button" : "text";
            CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                    ? ((EditText) view).getHint() : ((TextView) view).getText();
            System.out.println(indent + "[" + kind + "] " + text);
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            System.out.println(indent + "[control] " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
