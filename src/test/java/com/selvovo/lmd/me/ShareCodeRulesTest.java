/*
 * Checks what FlashActivity does with clipboard text at start-up. A valid code writes its kind,
 * sharer and target into the preferences, while foreign text, a broken code or a signed-in user
 * writes nothing. startWith always expects the clipboard to be emptied afterwards, whether the
 * text was taken or not.
 */
package com.selvovo.lmd.me;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selvovo.lmd.server.WebServices;
import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.customer.FlashActivity;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** How the app reads a share code from the clipboard as it starts (what the sign-up and the main screen then take). */
public class ShareCodeRulesTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void startWith(String clipboard) {
        Outside.copy(clipboard);
        Robolectric.buildActivity(FlashActivity.class).setup();
        assertEquals("", PackageUtils.getCopy(app));
    }

    @Test
    public void eachKindOfCodeKeepsItsSharerAndWhatItPointsAt() {
        // Code layout is prefix￥sharer￥kind￥payload. Kind 1 keeps a PDF name with Tuserid, kind 2
        // keeps a bargain's start time with TuseridForCut, and kind 4 keeps cloud question ids.
        startWith(WebServices.SHARE_PREFIX + "￥7￥1￥数学练习.pdf");
        assertEquals(1, PrefUtils.getInt(app, "sharetype", 0));
        assertEquals(7, PrefUtils.getInt(app, "Tuserid", 0));
        assertEquals("数学练习.pdf", PrefUtils.getString(app, "pdfname"));
        startWith(WebServices.SHARE_PREFIX + "￥8￥2￥1700000000000");
        assertEquals(2, PrefUtils.getInt(app, "sharetype", 0));
        assertEquals(8, PrefUtils.getInt(app, "TuseridForCut", 0));
        assertEquals("1700000000000", PrefUtils.getString(app, "createtime"));
        startWith(WebServices.SHARE_PREFIX + "￥9￥4￥3,5");
        assertEquals(4, PrefUtils.getInt(app, "sharetype", 0));
        assertEquals(9, PrefUtils.getInt(app, "Tuserid", 0));
        assertEquals("3,5", PrefUtils.getString(app, "cloundTestId"));
    }

    @Test
    public void foreignOrBrokenTextAndAnySignedInPhoneTakeNoCode() throws Exception {
        // A wrong prefix, a non-numeric sharer and a missing payload are each expected to leave
        // sharetype and Tuserid at their default of 0.
        startWith("拍题王￥7￥1￥数学练习.pdf");
        startWith(WebServices.SHARE_PREFIX + "￥seven￥2￥1700000000000");
        startWith(WebServices.SHARE_PREFIX + "￥7￥2");
        assertEquals(0, PrefUtils.getInt(app, "sharetype", 0));
        assertEquals(0, PrefUtils.getInt(app, "Tuserid", 0));
        // Once a user is signed in, even a well-formed code is ignored.
        signIn("13812100059", "pw");
        startWith(WebServices.SHARE_PREFIX + "￥7￥1￥数学练习.pdf");
        assertEquals(0, PrefUtils.getInt(app, "sharetype", 0));
    }
}
