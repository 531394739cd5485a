/*
 * Pins the like and bargain campaign prices as the number of friends grows, reusing
 * CampaignJobTest's VIP page and server query and ShareCodeJobTest's bargain and new-user helpers.
 * Likes are added in steps by likesAfter, which rebuilds the like screen each time so it reloads
 * from the server. Bargains are checked at thirty cuts, and for a thirtieth and a later helper
 * arriving through a share code.
 */
package com.selvovo.lmd.me;

import static com.selvovo.lmd.me.Outside.browse;
import static com.selvovo.lmd.me.Outside.open;
import static com.selvovo.lmd.me.Outside.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.customer.AccountTest;
import com.selvovo.lmd.me.activity.CutInfoActivity;
import com.selvovo.lmd.me.activity.LikeInfoActivity;
import com.selvovo.lmd.me.activity.MyVipActivity;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The prices the like and bargain campaigns give as friends take part. */
public class CampaignRulesTest extends AccountTest {

    /** The like screen the VIP page's month card opens, once the friends' likes are in. */
    private static LikeInfoActivity likesAfter(MyVipActivity vip, int friends, int already) throws Exception {
        // Each call clicks the month card and shares again; only friends already+1 through friends
        // like, so a second call continues the numbering and earlier likers are not sent again.
        click(vip.findViewById(R.id.vip_month));
        LikeInfoActivity like = open(vip, LikeInfoActivity.class);
        click(like.findViewById(R.id.tv_right));
        String link = Outside.lastSharedUrl();
        for (int i = already + 1; i <= friends; i++) browse(link + "&liker=friend" + i);
        // A new activity built from the same intent reloads the likes; the wait ends only once the
        // list holds exactly friends rows.
        LikeInfoActivity after = Robolectric.buildActivity(LikeInfoActivity.class, like.getIntent()).setup().get();
        RecyclerView list = after.findViewById(R.id.rc_view);
        waitFor("the likes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == friends);
        return after;
    }

    @Test
    public void aFirstCampaignGivesNothingBelowTenLikesAndTheCardForOneYuanAtTwenty() throws Exception {
        MyVipActivity vip = CampaignJobTest.vipPage("13812100051");
        // Nine likes, one short of ten, take nothing off; twenty take 8.9 off the 9.9 card,
        // leaving the one-yuan price.
        assertEquals("0.0", text(likesAfter(vip, 9, 0), R.id.tv_cutprice));
        assertEquals("8.9", text(likesAfter(vip, 20, 9), R.id.tv_cutprice));
    }

    @Test
    public void aLaterCampaignTakesAQuarterOffAtTenLikesAndHalfAtTwenty() throws Exception {
        // Registered ahead with 2 and 0, this account gets the later-campaign terms that the
        // description below asserts.
        Outside.register("13812100052", "pw", 2, 0);
        MyVipActivity vip = CampaignJobTest.vipPage("13812100052");
        LikeInfoActivity ten = likesAfter(vip, 10, 0);
        assertEquals("集赞10个赞折上7.5折,集赞20个赞折上5折,心动不如行动!", text(ten, R.id.like_active_des));
        // A quarter of 9.9 is 2.475, shown as 2.5; at twenty likes half, 4.95, shows as 5.0.
        assertEquals("2.5", text(ten, R.id.tv_cutprice));
        assertEquals("5.0", text(likesAfter(vip, 20, 10), R.id.tv_cutprice));
    }

    @Test
    public void aLikeCampaignStartedOverADayAgoShowsNoTimeLeft() throws Exception {
        MyVipActivity vip = CampaignJobTest.vipPage("13812100093");
        click(vip.findViewById(R.id.vip_month));
        // The start time is overwritten after the click and before the screen opens, 25 hours
        // back, so the countdown shows zeros rather than a negative time.
        PrefUtils.putLong(vip, "liketime", System.currentTimeMillis() - 25 * 3600 * 1000L);
        assertEquals("00:00:00", text(open(vip, LikeInfoActivity.class), R.id.tv_hava_time));
    }

    @Test
    public void thirtyCutsBringTheYearCardToNothingWhichTheServerStillRefuses() throws Exception {
        MyVipActivity vip = CampaignJobTest.vipPage("13812100053");
        int id = PackageUtils.getUserId();
        // The page's bargain offer is switched off in the app (isIvCutShow stays false); the test alone turns it on.
        ReflectionHelpers.setField(vip, "isIvCutShow", true);
        click(vip.findViewById(R.id.vip_year));
        String started = String.valueOf(PrefUtils.getLong(vip, "cuttime", 0));
        waitFor("the campaign on the server", () -> CampaignJobTest.campaign(id, started).contains("\"type\":1"));
        CutInfoActivity cut = open(vip, CutInfoActivity.class);
        click(cut.findViewById(R.id.tv_right));
        String link = Outside.lastSharedUrl();
        // Thirty friends, each with its own cutter value.
        for (int i = 1; i <= 30; i++) browse(link + "&cutter=friend" + i);

        CutInfoActivity after = Robolectric.buildActivity(CutInfoActivity.class, cut.getIntent()).setup().get();
        // The zero-price pay button appearing marks that the cuts have loaded.
        waitFor("the cuts", () -> after.findViewById(R.id.tv_0_pay).getVisibility() == View.VISIBLE);
        // The total cut equals the full 159.9, so the normal pay row is gone and only the
        // zero-price button is left.
        assertEquals("159.9", text(after, R.id.tv_cutprice));
        assertEquals(View.GONE, after.findViewById(R.id.ll_vip_pay).getVisibility());
        click(after.findViewById(R.id.tv_0_pay));
        waitForToast(R.string.network_err);
        // After the zero-price tap ends in the network-error toast, custtype on the server is
        // still 0, so no card is granted.
        assertEquals(0, Outside.user(id).getInt("custtype"));
    }

    @Test
    public void theThirtiethHelperCutsWhatIsLeft() throws Exception {
        String link = ShareCodeJobTest.bargainOf("13812100054", 29);
        // The new user arrives through the share code in the bargain link and is shown the prompt
        // to help cut; after ShareCodeJobTest.answer the main screen starts the cut screen.
        MainActivity main = ShareCodeJobTest.newUserWith(Outside.shareCode(link), "13812100055", "快帮你的朋友砍一刀吧");
        ShareCodeJobTest.answer(main);
        CutInfoActivity cut = open(main, CutInfoActivity.class);
        waitFor("the cuts", () -> ((RecyclerView) cut.findViewById(R.id.rc_view)).getAdapter() != null);
        // With twenty-nine cuts in, this helper's cut brings the total to the full 159.9, taking
        // whatever remained.
        assertEquals("159.9", text(cut, R.id.tv_cutprice));
    }

    @Test
    public void aHelperComingAfterThirtyIsToldTheCardIsAlreadyFree() throws Exception {
        String link = ShareCodeJobTest.bargainOf("13812100056", 30);
        MainActivity main = ShareCodeJobTest.newUserWith(Outside.shareCode(link), "13812100057", "已获得0元购买VIP年卡的资格");
        // The latest dialog offers no negative button, and confirming it starts no further
        // activity.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
    }
}
