package com.selvovo.lmd.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the first run shows the agreement choice; agreeing shows the seconds button, which opens the login. */
public class StartJobTest extends AppTest {
    @Test
    public void firstRunAgreesThenGoesToLoginAndLaterToMain() throws Exception {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(View.VISIBLE, flash.findViewById(R.id.rl_user_ys_layout).getVisibility());
        assertEquals(View.GONE, flash.findViewById(R.id.tv_seconds).getVisibility());
        click(flash.findViewById(R.id.tv_agree_use));
        assertEquals(View.GONE, flash.findViewById(R.id.rl_user_ys_layout).getVisibility());
        assertEquals(View.VISIBLE, flash.findViewById(R.id.tv_seconds).getVisibility());
        click(flash.findViewById(R.id.tv_seconds));
        assertEquals(LoginActivity.class, nextActivity(flash));

        signIn("13800000001", "pw1");
        FlashActivity again = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_seconds).getVisibility());
        click(again.findViewById(R.id.tv_seconds));
        assertEquals(MainActivity.class, nextActivity(again));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getSupportFragmentManager().getFragments().get(0).getView());
    }
}
