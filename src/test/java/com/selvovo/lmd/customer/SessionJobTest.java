/*
 * Follows the periodic session check from start to forced logout. Building MainActivity after
 * signIn records a start of UserCheckService. The test runs that service itself and watches the
 * lmd preferences for its results. A direct POST to updateOpenidById gives the account another
 * openid. Advancing the main looper ten minutes then triggers the next check, which is expected to
 * set checkUser and stop the service. A later restart of MainActivity must show the login_age
 * dialog, and the next launch must go to login. A second test checks that a free account is
 * stopped at sign_iv.
 */
package com.selvovo.lmd.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Job 5: the session check logs in again every 10 minutes; once the server refuses, the app forces a new login. */
public class SessionJobTest extends AccountTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same private lmd preferences file the app writes, so the test can remove keys and watch
     * them come back.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("lmd", Context.MODE_PRIVATE);

    @Test
    public void checksEveryTenMinutesAndARefusalSendsTheUserToLogin() throws Exception {
        int userId = signIn("13811100006", "pw8");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity only records a service start; the test takes that intent and builds the
        // service from it.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UserCheckService.class.getName(), check.getComponent().getClassName());
        // With custtype removed first, its reappearance proves the service's own check ran and
        // wrote it.
        prefs.edit().remove("custtype").commit();
        // startCommand is given flags 0 and start id 1.
        UserCheckService service = Robolectric.buildService(UserCheckService.class, check).create().startCommand(0, 1).get();
        waitFor("the session check", () -> prefs.contains("custtype"));
        assertEquals(0, prefs.getInt("custtype", -1));

        // Another phone binds the account (as ApproveUserActivity does there); the next check is refused.
        new OkHttpClient().newCall(new Request.Builder().url(GlobalConstants.updateOpenidById).post(new FormBody.Builder()
                .add("userid", String.valueOf(userId)).add("openid", "other-phone").build()).build()).execute().close();
        // Runs every main-looper task due within the next ten minutes, which should include the
        // next scheduled check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitFor("the refused check", () -> prefs.getBoolean("checkUser", false));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A full pause, stop, restart and resume cycle is the point at which the refused session
        // is expected to surface as a dialog.
        main.pause().stop().restart().resume();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_age), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class, nextActivity(main.get()));
        assertTrue(main.get().isFinishing());

        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        click(flash.findViewById(R.id.tv_seconds));
        assertEquals(LoginActivity.class, nextActivity(flash));
    }

    @Test
    public void aFreeAccountFromTheLoginAnswerStopsAtTheVipGate() throws Exception {
        signIn("13811100007", "pw9");
        assertEquals(0, prefs.getInt("custtype", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the intents recorded during setup, so the null check below reflects only the
        // sign_iv tap.
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.sign_iv));
        // A signed-in user with custtype 0 should see please_vip_buy and stay on the main screen.
        assertEquals(app.getString(R.string.please_vip_buy), ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(main));
    }
}
