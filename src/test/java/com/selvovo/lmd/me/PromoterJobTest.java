/*
 * Tests the promoter dashboard (HandActivity) and the share-to-earn page (shareDetailActivity)
 * against the server. Each test signs in a user and registers further users through Outside,
 * passing the signed-in user's id as the last argument. It then builds the activity and waits for
 * the server's data to reach the views. promoter and promoted write usertype 2 and an update time
 * into the application's preferences. The last dashboard test relies on that time: a sign-up
 * registered before promoted is expected not to be counted.
 */
package com.selvovo.lmd.me;

import static com.selvovo.lmd.me.Outside.open;
import static com.selvovo.lmd.me.Outside.rows;
import static com.selvovo.lmd.me.Outside.text;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customer.AccountTest;
import com.selvovo.lmd.me.activity.HandActivity;
import com.selvovo.lmd.me.activity.ShareAndSaveActivity;
import com.selvovo.lmd.me.activity.shareDetailActivity;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 45 and 46: the promoter's dashboard with its settlement and share code, and the share-to-earn page. */
public class PromoterJobTest extends AccountTest {

    /** A promoter signed in: the test stores the login answer's type 2 and update time, as LoginActivity does for one. */
    static int promoter(String phone) throws Exception {
        int id = signIn(phone, "pw");
        promoted();
        return id;
    }

    /** The signed-in user made a promoter now (type 2 and the update time stored as the login answer would). */
    static void promoted() throws Exception {
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "usertype", 2);
        PrefUtils.putLong(RuntimeEnvironment.getApplication(), "userUpdatetime", System.currentTimeMillis());
        // The 5 ms pause makes any registration that follows carry a later time than the stored
        // update time, even at millisecond resolution.
        Thread.sleep(5);
    }

    @Test
    public void theDashboardCountsReferredSignUpsAndRefusesASmallSettlement() throws Exception {
        int id = promoter("13812100041");
        // Both sign-ups name the promoter's id, so the dashboard below should show two
        // registrations.
        Outside.register("13812100042", "pw", 0, id);
        Outside.register("13812100043", "pw", 0, id);
        HandActivity hand = Robolectric.buildActivity(HandActivity.class).setup().get();
        // Orders arrive asynchronously, so the test polls until the count reads 2 before it
        // inspects the list.
        waitFor("the orders", () -> text(hand, R.id.tv_handle_reg_value).equals("2"));
        RecyclerView list = hand.findViewById(R.id.re_list);
        // The first row holds the index "1" and the phone registered first. Column 3 of the second
        // row holds the kind of order.
        assertEquals(Arrays.asList("1", "13812100042"), rows(list).get(0).subList(0, 2));
        assertEquals("推广注册", rows(list).get(1).get(3));
        assertEquals("0", text(hand, R.id.tv_handle_pay_value));
        assertEquals("0.0", text(hand, R.id.tv_nopay_value));

        click(hand.findViewById(R.id.ll_nopay));
        assertEquals(View.VISIBLE, hand.findViewById(R.id.ll_account).getVisibility());
        // The settlement line shows the unpaid amount times 60%. With nothing unpaid it reads
        // 0.0*60%=0.
        assertEquals("0.0*60%=0", text(hand, R.id.tv_account_value));
        click(hand.findViewById(R.id.tv_nopay_account));
        // Settling 0 is refused with a toast saying settlement needs at least 100 yuan. The test
        // polls because the toast may come after a request.
        waitFor("the refusal", () -> "结算金额未满100元,不可结算.".equals(ShadowToast.getTextOfLatestToast()));

        click(hand.findViewById(R.id.tv_handle));
        ShareAndSaveActivity code = open(hand, ShareAndSaveActivity.class);
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied row by row (stride = width) for ZXing. The decoded text
        // must be shareUrl followed by the promoter's id.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(GlobalConstants.shareUrl + id, link);
    }

    @Test
    public void theShareToEarnPageListsTheSignUpsTheLinkBrought() throws Exception {
        int id = signIn("13812100044", "pw");
        Outside.register("13812100045", "pw", 0, id);
        shareDetailActivity page = Robolectric.buildActivity(shareDetailActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.re_list);
        // The adapter is only set once the orders have come back, so its presence is the signal to
        // check.
        waitFor("the orders", () -> list.getAdapter() != null);
        // The earnings text is formatted with 0, because a plain sign-up brings no paid order.
        assertEquals(page.getString(R.string.share_detail_earn, 0), text(page, R.id.tv_earn_vip));
        assertEquals(Arrays.asList("1", "新用户注册"), rows(list).get(0).subList(0, 2));
        click(page.findViewById(R.id.bt_share_earn));
        assertEquals(GlobalConstants.shareUrl + id, Outside.lastSharedUrl());
    }

    @Test
    public void aOneDayGiftOnTheShareToEarnPageEndsAfterItsDay() throws Exception {
        int id = signIn("13812100094", "pw");
        long start = System.currentTimeMillis(), end = start + 24 * 3600 * 1000L;
        // Posts a one-day gift order of type 1 with other_1 set to the user's own id. Start and
        // end are 86,400,000 ms apart.
        Outside.post("updateHandlerInfoAndPay", "userid", String.valueOf(id), "teachid", "", "orderinfo", "{\"type\":1,"
                + "\"daysnumber\":1,\"other_1\":\"" + id + "\",\"vipstartdate\":" + start + ",\"vipenddate\":" + end + "}");
        shareDetailActivity page = Robolectric.buildActivity(shareDetailActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.re_list);
        waitFor("the orders", () -> list.getAdapter() != null);
        // The expected period is built with the app's own TimeUtils, as start, a line "至", then
        // end, so the test does not depend on the date format.
        String period = TimeUtils.getLongToString(start) + "\n至\n" + TimeUtils.getLongToString(end);
        // The whole row is compared: index, kind, period and "+1天".
        assertEquals(Arrays.asList("1", "邀请赠送", period, "+1天"), rows(list).get(0));
    }

    @Test
    public void onlyTheSignUpsThePromoterBroughtSinceBecomingOneAreCounted() throws Exception {
        int id = signIn("13812100046", "pw");
        Outside.register("13812100047", "pw", 0, id);
        promoted();
        Outside.register("13812100048", "pw", 0, id);
        // id + 1000 stands for a different referrer, so this sign-up must not count for the
        // promoter.
        Outside.register("13812100049", "pw", 0, id + 1000);
        HandActivity hand = Robolectric.buildActivity(HandActivity.class).setup().get();
        // Only 13812100048 should count: 13812100047 came before promoted, and 13812100049 belongs
        // to another referrer.
        waitFor("the orders", () -> text(hand, R.id.tv_handle_reg_value).equals("1"));
        RecyclerView list = hand.findViewById(R.id.re_list);
        assertEquals("13812100048", rows(list).get(0).get(1));
        assertEquals(1, list.getAdapter().getItemCount());

        // Switching to the paid-VIP list changes the description and shows the empty view, since
        // no order was paid. Switching back restores the single registration.
        click(hand.findViewById(R.id.ll_handle_pay));
        assertEquals(hand.getString(R.string.handle_vip_list), text(hand, R.id.tv_des));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hand.findViewById(R.id.ll_no_content).getVisibility());
        click(hand.findViewById(R.id.ll_handle_reg));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aUserWhoIsNoPromoterSeesNoRecords() throws Exception {
        // Without promoted, usertype is never set to 2 for this user.
        int id = signIn("13812100050", "pw");
        Outside.register("13812100058", "pw", 0, id);
        HandActivity hand = Robolectric.buildActivity(HandActivity.class).setup().get();
        // These checks run right after setup without waiting: no list, the empty state shown, and
        // no progress bar.
        assertEquals(View.GONE, hand.findViewById(R.id.re_list).getVisibility());
        assertEquals(View.VISIBLE, hand.findViewById(R.id.ll_no_content).getVisibility());
        assertEquals(View.GONE, hand.findViewById(R.id.pgBar).getVisibility());
    }
}
