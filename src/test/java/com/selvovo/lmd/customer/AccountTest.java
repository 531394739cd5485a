package com.selvovo.lmd.customer;

import android.app.Activity;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.common.GlobalConstants;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Base of the start and account job tests: each starts once the app's start thread has taken this run's context. */
public abstract class AccountTest extends AppTest {
    @Before
    public void appStarted() {
        // One phone storage for the whole run: the app's folders (GlobalConstants) were named on the first one the host made.
        ShadowEnvironment.setExternalStorageDirectory(new File(GlobalConstants.appDir).getParentFile().toPath());
        waitFor("the app's start thread", () -> MyApplication.getContext() == RuntimeEnvironment.getApplication());
    }

    /** Waits until the screen shows the toast of the given string resource. */
    public static void waitForToast(int text) {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the SMS brings: the screen keeps the one the server sent in the given field. */
    public static String smsCode(Activity screen, String field) {
        waitFor("the SMS code", () -> ReflectionHelpers.getField(screen, field) != null);
        return ReflectionHelpers.getField(screen, field);
    }
}
