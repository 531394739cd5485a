package com.selvovo.lmd.customer;

import android.app.Activity;

import com.selvovo.lmd.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** Base of the start and account job tests: toasts and the SMS code. */
public abstract class AccountTest extends AppTest {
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
