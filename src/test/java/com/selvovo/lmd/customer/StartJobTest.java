/*
 * Checks the first-run flow of FlashActivity. On a fresh start, the agreement block is shown and
 * the seconds button is hidden. Agreeing swaps them, requests the storage and camera permissions,
 * and the seconds button leads to LoginActivity. After signIn, a new launch shows the seconds
 * button straight away and leads to MainActivity. The second test follows the two text links and
 * the refuse button.
 */
package com.selvovo.lmd.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.me.activity.AgreementActivity;
import com.selvovo.lmd.me.activity.ReadYSActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Job 1: the first run shows the agreement choice; agreeing shows the seconds button, which opens the login. */
public class StartJobTest extends AccountTest {
    @Test
    public void firstRunAgreesThenGoesToLoginAndLaterToMain() throws Exception {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(View.VISIBLE, flash.findViewById(R.id.rl_user_ys_layout).getVisibility());
        assertEquals(View.GONE, flash.findViewById(R.id.tv_seconds).getVisibility());
        click(flash.findViewById(R.id.tv_agree_use));
        assertEquals(View.GONE, flash.findViewById(R.id.rl_user_ys_layout).getVisibility());
        assertEquals(View.VISIBLE, flash.findViewById(R.id.tv_seconds).getVisibility());
        // containsAll accepts extra permissions and any order, as long as storage writing and the
        // camera are both requested.
        assertTrue(Arrays.asList(shadowOf(flash).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
        click(flash.findViewById(R.id.tv_seconds));
        assertEquals(LoginActivity.class, nextActivity(flash));

        // Signing in changes what the next launch does: the same tap must now reach MainActivity,
        // not login.
        signIn("13800000001", "pw1");
        FlashActivity again = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_seconds).getVisibility());
        click(again.findViewById(R.id.tv_seconds));
        assertEquals(MainActivity.class, nextActivity(again));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs MainActivity through resume, so its first fragment is expected to have
        // created its view by then.
        assertNotNull(main.getSupportFragmentManager().getFragments().get(0).getView());
    }

    @Test
    public void firstRunLinksOpenTheTextsAndRefusingHidesTheChoice() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        click(flash.findViewById(R.id.tv_user_read));
        Intent agreement = shadowOf(flash).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        click(flash.findViewById(R.id.tv_ys_read));
        Intent privacy = shadowOf(flash).getNextStartedActivity();
        assertEquals(ReadYSActivity.class.getName(), privacy.getComponent().getClassName());
        // Built from the captured privacy intent so the screen receives its extras; its title must
        // read privacy_title.
        TextView title = Robolectric.buildActivity(ReadYSActivity.class, privacy).setup().get().findViewById(R.id.tv_title);
        assertEquals(flash.getString(R.string.privacy_title), title.getText().toString());

        click(flash.findViewById(R.id.tv_no_user));
        // isShown is false when the view or any ancestor is hidden, so these checks hold whichever
        // of them refusing hides.
        assertFalse(flash.findViewById(R.id.tv_agree_use).isShown());
        assertFalse(flash.findViewById(R.id.tv_user_read).isShown());
        assertFalse(flash.findViewById(R.id.tv_seconds).isShown());
    }
}
