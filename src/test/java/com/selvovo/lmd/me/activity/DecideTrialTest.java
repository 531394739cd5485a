/*
 * Signs in a free user and clears lmd.camera.image so the photos carry no sums, then runs
 * DecideFlow.check ten times from MainActivity. decideNum rises by one with each check. The first
 * check also shows that a page without sums gives a toast instead of opening MakeItemActivity. The
 * eleventh tap on the entry is refused with a toast, and totDecideNum stays at ten.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.picture.activity.MakeItemActivity;
import com.selvovo.lmd.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 16's trial: a free user checks ten photos from the picture tab; the eleventh use is refused. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecideTrialTest extends AppTest {
    @Test
    public void aFreeUserChecksTenPhotosAndIsRefusedTheEleventh() throws Exception {
        int userid = signIn("13811600002", "pw16");
        System.clearProperty("lmd.camera.image");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int use = 1; use <= 10; use++) {
            click(main.findViewById(R.id.ll_decide));
            Intent entry = shadowOf(main).getNextStartedActivity();
            assertEquals(DecideActivity.class.getName(), entry.getComponent().getClassName());
            DecideActivity decide = DecideFlow.check(entry);
            // The count rises even though the page has no sums.
            assertEquals(use, PrefUtils.getInt(decide, "decideNum" + userid, 0));
            if (use == 1) {
                // A blank page has no sums: it still counts, and there is nothing to keep.
                click(decide.findViewById(R.id.tv_clear_err));
                assertNotEquals(MakeItemActivity.class, nextActivity(decide));
                assertEquals("未识别到错题,无法进行错题管理.", ShadowToast.getTextOfLatestToast());
            }
        }
        click(main.findViewById(R.id.ll_decide));
        assertNotEquals(DecideActivity.class, nextActivity(main));
        assertEquals("免费试用次数已用完,请充值付费会员后使用.", ShadowToast.getTextOfLatestToast());
        // The refused tap is not counted, so the total stays at ten.
        assertEquals(10, PrefUtils.getInt(main, "totDecideNum" + userid, 0));
    }
}
