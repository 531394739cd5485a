/*
 * Drives MainActivity under Robolectric after signing a fresh user in through AppTest's helpers,
 * with each test using its own phone number. The update test plants an APK and its output.json
 * description in the server's data folder under target, then follows the app from the version
 * dialog through the download to the installer request, comparing the saved file with the planted
 * bytes. The guide test waits for the first-use guide, taps its jump view by touch, and checks
 * that the help screen opens, the home page's guide follows and the jump stays hidden on a later
 * start.
 */
package com.selvovo.lmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customer.AccountTest;
import com.selvovo.lmd.me.activity.ExplainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/** Jobs 7 and 8, as MainActivity starts: the update check with its download, and the guided tour on first use. */
public class MainStartJobTest extends AccountTest {

    @Test
    public void aNewerVersionOnTheServerBringsTheUpdateDialogAndTheDownload() throws Exception {
        // AppTest names its server folder with the start time in milliseconds, so the greatest
        // name is the folder of the running server; get() throws when no such folder exists.
        File[] servers = new File("target").listFiles((dir, name) -> name.startsWith("test-server-"));
        File apkDir = new File(Arrays.stream(servers).max(Comparator.comparing(File::getName)).get(), "files/apk");
        apkDir.mkdirs();
        byte[] apk = "a newer build".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(apkDir, "lmd-59.apk").toPath(), apk);
        // The entry names lmd-59.apk as both outputFile and path, tying the described build with
        // version code 59 to the planted bytes.
        Files.write(new File(apkDir, "output.json").toPath(), ("[{\"outputType\":{\"type\":\"APK\"},\"apkInfo\":{\"type\":\"MAIN\","
                + "\"versionCode\":59,\"versionName\":\"4.6.9\",\"outputFile\":\"lmd-59.apk\"},\"path\":\"lmd-59.apk\"}]")
                .getBytes(StandardCharsets.UTF_8));
        // The finally block removes output.json even when an assertion fails, so the description
        // does not stay in the folder for later tests that run against the same server.
        try {
            signIn("13811100009", "pw11");
            // Storage permissions are granted before the activity starts, so the download may
            // write into external storage.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // waitFor keeps idling the main looper, letting the app's version request and its
            // callback run until a dialog exists.
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.version_update), shadowOf(dialog).getTitle().toString());
            // Accepting the dialog with its positive button starts the download.
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            // peekNextStartedActivity leaves the intent in place, so the next line can still take
            // it with getNextStartedActivity and check its package-archive type.
            waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null
                    && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()));
            assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
            // The saved installer file must hold exactly the bytes planted on the server.
            assertArrayEquals(apk, Files.readAllBytes(new File(GlobalConstants.saveApkPath, "AIJON.apk").toPath()));
        } finally {
            new File(apkDir, "output.json").delete();
        }
    }

    @Test
    public void firstUseShowsTheGuideWhoseJumpOpensTheHelp() throws Exception {
        signIn("13811100010", "pw12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // find searches the whole decor view, since the guide's texts are looked up there rather
        // than by id.
        waitFor("the guide", () -> find(decor, "点击这里拍照") != null);
        View jump = main.findViewById(R.id.jump_new_guide);
        assertEquals(View.VISIBLE, jump.getVisibility());
        int[] at = new int[2];
        jump.getLocationInWindow(at);
        // The tap goes through the decor view at the jump's centre in window coordinates, so it
        // reaches whatever the guide has laid on top, as a finger would, instead of calling
        // performClick on the view.
        tap(decor, at[0] + jump.getWidth() / 2f, at[1] + jump.getHeight() / 2f);
        assertEquals(ExplainActivity.class, nextActivity(main));
        waitFor("the home page's guide", () -> find(decor, "点击这里组卷") != null);
        assertEquals(View.GONE, jump.getVisibility());

        // Once seen, the guide stays away, and so does its jump.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One idle lets the new activity's posted start work run before its jump view is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, later.findViewById(R.id.jump_new_guide).getVisibility());
    }

    /**
     * DOWN and UP at one point and time make a click; the idle afterwards runs the click that the
     * view posts on UP.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first in child order: the first TextView whose whole text equals the given text; a
     * subtree that holds a match is searched a second time to return it, and null means no match
     * anywhere.
     */
    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
                return find((ViewGroup) child, text);
            }
        }
        return null;
    }
}
