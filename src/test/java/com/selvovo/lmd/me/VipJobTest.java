/*
 * Walks from the main screen's me tab to MyVipActivity and waits for its prices. With no price
 * list on the server, it checks the user's state and the default prices. It then opens the detail
 * page and picks the quarter card. Both payments fail in the test environment, with the WeChat
 * download toast and a network error, so the server keeps custtype 0 and the ordinary-user block
 * stays visible.
 */
package com.selvovo.lmd.me;

import static com.selvovo.lmd.me.Outside.open;
import static com.selvovo.lmd.me.Outside.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.customer.AccountTest;
import com.selvovo.lmd.me.activity.MyVipActivity;
import com.selvovo.lmd.me.activity.VipDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 34: the VIP page from the me tab; its prices, the user's state, and a card bought that stays unpaid. */
public class VipJobTest extends AccountTest {

    @Test
    public void showsTheDefaultPricesAndACardPaidForStaysUnpaid() throws Exception {
        int id = signIn("13812100001", "pw1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.my_tab));
        click(main.findViewById(R.id.tv_vip));
        MyVipActivity vip = open(main, MyVipActivity.class);
        // 159.9 in the year field is taken as the sign that the prices have been filled in.
        waitFor("the prices", () -> text(vip, R.id.vip_year_number).equals("159.9"));

        assertEquals("13812100001", text(vip, R.id.username));
        assertEquals(vip.getString(R.string.vip_open_no), text(vip, R.id.vipTime));
        assertEquals(vip.getString(R.string.go_check), text(vip, R.id.tv_check));
        // No price list on the server: the new user's first month at its special price, the other cards at the app's own.
        assertEquals("首月特价", text(vip, R.id.first_month));
        assertEquals("9.9", text(vip, R.id.vip_month_number));
        assertEquals("49.9", text(vip, R.id.vip_quarter_number));
        assertEquals("90元", text(vip, R.id.vip_quarter_org_number));
        assertEquals("89.9", text(vip, R.id.vip_half_year_number));
        assertEquals("360元", text(vip, R.id.vip_year_org_number));
        assertEquals("365天畅拍", text(vip, R.id.vip_year_des));

        click(vip.findViewById(R.id.tv_right));
        VipDetailActivity detail = open(vip, VipDetailActivity.class);
        assertEquals(vip.getString(R.string.vip_detail), text(detail, R.id.tv_title));

        // Selecting a card marks it selected; both payment attempts below are for this card.
        click(vip.findViewById(R.id.vip_quarter));
        assertTrue(vip.findViewById(R.id.vip_quarter).isSelected());
        click(vip.findViewById(R.id.wx_pay));
        waitForToast(R.string.download_wx);
        click(vip.findViewById(R.id.zfb_pay));
        waitForToast(R.string.network_err);
        // The user's row on the server still shows custtype 0, because no payment went through.
        assertEquals(0, Outside.user(id).getInt("custtype"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_pt).getVisibility());
    }
}
