/*
 * Drives the two VIP campaigns end to end against the test server behind Outside: the month card's
 * like campaign and the year card's bargain. Each test starts from the VIP page, shares the
 * campaign link, lets friends open it through browse, comes back through the home tab's banner and
 * checks the list rows and price. It then taps pay and expects the network-error toast. vipPage,
 * tapBanner and campaign are static so CampaignRulesTest reuses them.
 */
package com.selvovo.lmd.me;

import static com.selvovo.lmd.me.Outside.browse;
import static com.selvovo.lmd.me.Outside.open;
import static com.selvovo.lmd.me.Outside.rows;
import static com.selvovo.lmd.me.Outside.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Jobs 35 and 36: a like campaign and a bargain for a VIP card, shared, with the friends' likes and cuts. */
public class CampaignJobTest extends AccountTest {

    /** The VIP page of a signed-in user, its prices loaded. */
    static MyVipActivity vipPage(String phone) throws Exception {
        signIn(phone, "pw");
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        // The year price reading 159.9 is taken as the sign that the prices have loaded; any other
        // price makes this wait fail.
        waitFor("the prices", () -> text(vip, R.id.vip_year_number).equals("159.9"));
        return vip;
    }

    /** The home tab's offer banner of the given id, tapped. */
    static MainActivity tapBanner(int banner) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner must already be visible, so a hidden offer fails here rather than on the
        // click.
        assertEquals(View.VISIBLE, main.findViewById(banner).getVisibility());
        click(main.findViewById(banner));
        return main;
    }

    /** The rows of the user's bargain started at the given time, as the server keeps them. */
    static String campaign(int userid, String started) {
        try {
            // Returns the server's raw reply; the tests only search it for text.
            return Outside.post("queryCutInfos", "tuserid", String.valueOf(userid), "tcreatetime", started);
        } catch (Exception e) {
            // Failures become assertion errors so the method can sit inside a waitFor condition
            // without handling checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void likesOfTenFriendsHalveTheMonthCard() throws Exception {
        MyVipActivity vip = vipPage("13812100011");
        click(vip.findViewById(R.id.vip_month));
        LikeInfoActivity like = open(vip, LikeInfoActivity.class);
        assertEquals("集赞10个赞折上5折,集赞20个赞1元购,心动不如行动!", text(like, R.id.like_active_des));
        assertEquals("9.9", text(like, R.id.tv_orgprice));
        // The title bar's right button shares the campaign, and the link it shared is read back
        // from Outside.
        click(like.findViewById(R.id.tv_right));
        String link = Outside.lastSharedUrl();
        assertTrue(link, link.contains("shareLike.html?userid="));
        // Each friend opens the link with a distinct liker value, giving ten separate likes.
        for (int i = 1; i <= 10; i++) browse(link + "&liker=friend" + i);

        like = open(tapBanner(R.id.ll_like), LikeInfoActivity.class);
        RecyclerView list = like.findViewById(R.id.rc_view);
        waitFor("the likes", () -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 1 shows rank 1 and the liker's name masked in the middle, friend1 as fr**nd1; the
        // fourth text of the tenth row reads 点赞.
        assertEquals(Arrays.asList("1", "fr**nd1"), rows(list).get(0).subList(0, 2));
        assertEquals("点赞", rows(list).get(9).get(3));
        // The amount off is half of 9.9, that is 4.95, shown to one decimal as 5.0.
        assertEquals("5.0", text(like, R.id.tv_cutprice));
        click(like.findViewById(R.id.tv_zfb_pay));
        // The pay tap is expected to end in the network-error toast.
        waitForToast(R.string.network_err);
    }

    @Test
    public void friendsCutTheYearCardPriceStepByStep() throws Exception {
        MyVipActivity vip = vipPage("13812100012");
        int id = PackageUtils.getUserId();
        // The page's bargain offer is switched off in the app (isIvCutShow stays false); the test alone turns it on.
        ReflectionHelpers.setField(vip, "isIvCutShow", true);
        click(vip.findViewById(R.id.vip_year));
        // Clicking the year card stores the campaign's start time under cuttime; together with the
        // user id it keys the server query, and the wait holds until the server's row has type 1.
        String started = String.valueOf(PrefUtils.getLong(vip, "cuttime", 0));
        waitFor("the campaign on the server", () -> campaign(id, started).contains("\"type\":1"));
        CutInfoActivity cut = open(vip, CutInfoActivity.class);
        waitFor("the campaign", () -> cut.findViewById(R.id.ll_vip_pay).getVisibility() == View.VISIBLE);
        click(cut.findViewById(R.id.tv_right));
        String link = Outside.lastSharedUrl();
        assertTrue(link, link.contains("shareCut.html?userid="));
        for (int i = 1; i <= 3; i++) browse(link + "&cutter=friend" + i);

        CutInfoActivity again = open(tapBanner(R.id.ll_cut), CutInfoActivity.class);
        RecyclerView list = again.findViewById(R.id.rc_view);
        waitFor("the cuts", () -> list.getAdapter() != null);
        assertEquals("159.9", text(again, R.id.tv_orgprice));
        // The first cut is about a tenth of 159.9 and each later one about nine tenths of the one
        // before (16.0, 14.4, then 12.96 shown as -13.0); their sum, 43.4, is the total cut
        // asserted next.
        assertEquals(Arrays.asList("-16.0", "-14.4", "-13.0"),
                Arrays.asList(rows(list).get(0).get(3), rows(list).get(1).get(3), rows(list).get(2).get(3)));
        assertEquals("43.4", text(again, R.id.tv_cutprice));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_vip_pay).getVisibility());
        click(again.findViewById(R.id.tv_zfb_pay));
        waitForToast(R.string.network_err);
    }
}
