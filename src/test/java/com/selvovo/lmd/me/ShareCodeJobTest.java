/*
 * Tests share codes a new user brings in from the clipboard. newUserWith copies a code made by
 * Outside.shareCode, starts FlashActivity, signs in, and builds MainActivity from the intent the
 * login started. It then waits for the dialog whose message names what the code points at. answer
 * accepts that dialog and waits for the next screen, which each test opens and checks: a bargain
 * to cut, an answer PDF to download, or a shared paper to mark. The last test goes the other way,
 * from the app's shared link to the code made from it.
 */
package com.selvovo.lmd.me;

import static com.selvovo.lmd.me.Outside.copy;
import static com.selvovo.lmd.me.Outside.open;
import static com.selvovo.lmd.me.Outside.rows;
import static com.selvovo.lmd.me.Outside.shareCode;
import static com.selvovo.lmd.me.Outside.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvovo.lmd.server.WebServices;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CutInfo;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customer.AccountTest;
import com.selvovo.lmd.customer.FlashActivity;
import com.selvovo.lmd.me.activity.ContactActivity;
import com.selvovo.lmd.me.activity.CutInfoActivity;
import com.selvovo.lmd.me.activity.SubjectFeedbackActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.solidfire.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Jobs 37, 38, 40 and 41: share codes a new user brings in from the clipboard, and sharing the app itself. */
public class ShareCodeJobTest extends AccountTest {

    /** A new user on this phone: the share code copied, the app started, signed in, the main screen's dialog shown. */
    static MainActivity newUserWith(String code, String phone, String message) throws Exception {
        // The code must be on the clipboard before FlashActivity starts, because that is when it
        // is read (see ShareCodeRulesTest).
        copy(code);
        Robolectric.buildActivity(FlashActivity.class).setup();
        signIn(phone, "pw");
        // The login's started intent must target MainActivity. MainActivity is built from that
        // same intent so any extras it carries reach it.
        Intent fromLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), fromLogin.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromLogin).setup().get();
        // The dialog is matched by its message as well as its presence, so an older dialog cannot
        // satisfy the wait.
        waitFor("the share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(message));
        return main;
    }

    static void answer(MainActivity main) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The next activity may only start after asynchronous work, so the test polls for it
        // instead of reading it once.
        waitFor("the next screen", () -> shadowOf(main).peekNextStartedActivity() != null);
    }

    /** A bargain for the year card as another user's VIP page starts it; returns its start time. */
    static String bargainOf(String phone, int people) throws Exception {
        // The owner is registered with referrer 0, so it is tied to no other user.
        Outside.register(phone, "pw", 0, 0);
        int owner = Outside.idOf(phone, "pw");
        String started = String.valueOf(System.currentTimeMillis());
        // The cut row is stored on the server with the owner's id and the start time. The same
        // start time goes into the link, which is how the link names this bargain.
        Outside.post("insertCutInfo", "cutinfo", new Gson().toJson(
                new CutInfo(0, owner, started, "159.9", 30, 24, 1, 1, 0, "", started, "", "", "", "")));
        String link = GlobalConstants.shareUrlForCut + owner + "&createtime=" + started;
        // Each visit uses a different cutter name, as separate friends would. With people = 0, as
        // in the test below, the bargain has no cuts yet.
        for (int i = 1; i <= people; i++) Outside.browse(link + "&cutter=friend" + i);
        return link;
    }

    @Test
    public void aFriendsBargainCodeLetsTheNewUserCutOnce() throws Exception {
        String link = bargainOf("13812100021", 0);
        MainActivity main = newUserWith(shareCode(link), "13812100022", "快帮你的朋友砍一刀吧");
        answer(main);
        CutInfoActivity cut = open(main, CutInfoActivity.class);
        RecyclerView list = cut.findViewById(R.id.rc_view);
        waitFor("the cuts", () -> list.getAdapter() != null);
        // The new user's single cut appears as -16.0 in the first row and 16.0 as the total, and
        // the pay block stays hidden.
        assertEquals("-16.0", rows(list).get(0).get(3));
        assertEquals("16.0", text(cut, R.id.tv_cutprice));
        assertEquals(View.GONE, cut.findViewById(R.id.ll_vip_pay).getVisibility());
        // The two regexes pull the owner id and start time back out of the link. For example,
        // "...userid=12&createtime=1700" gives "12" and "1700". The server's rows must then
        // include one by the new user.
        String rowsOnServer = Outside.post("queryCutInfos", "tuserid", link.replaceAll(".*userid=(\\d+).*", "$1"),
                "tcreatetime", link.replaceAll(".*createtime=", ""));
        assertTrue(rowsOnServer, rowsOnServer.contains("\"username\":\"13812100022\""));
    }

    @Test
    public void aSharedPapersCodeDownloadsItsAnswerPdf() throws Exception {
        Outside.register("13812100023", "pw", 0, 0);
        int sharer = Outside.idOf("13812100023", "pw");
        // Any byte content works here, because the check compares the downloaded file with exactly
        // these bytes.
        byte[] pdf = "%PDF-1.4\n% answers of 数学练习\n%%EOF\n".getBytes(StandardCharsets.UTF_8);
        Outside.upload("share/userID_" + sharer + "/数学练习.pdf", pdf);
        MainActivity main = newUserWith(shareCode(GlobalConstants.shareUrl + sharer + "&pdfname=数学练习.pdf"),
                "13812100024", "数学练习.pdf");
        answer(main);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The PDF saved under savePdfPath must be byte-for-byte the uploaded one.
        assertArrayEquals(pdf, Files.readAllBytes(new File(GlobalConstants.savePdfPath, "数学练习.pdf").toPath()));
    }

    @Test
    public void aSharedPaperIsTakenInAndMarked() throws Exception {
        Outside.register("13812100025", "pw", 0, 0);
        int sharer = Outside.idOf("13812100025", "pw");
        // The code names two cloud question ids, 1 and 2, so the feedback list must show two rows.
        MainActivity main = newUserWith(shareCode(GlobalConstants.shareUrlForPdfAnswer + sharer + "&cloundTestId=1,2"),
                "13812100026", "请批改PDF试卷中的试题");
        answer(main);
        SubjectFeedbackActivity feedback = open(main, SubjectFeedbackActivity.class);
        RecyclerView list = feedback.findViewById(R.id.list);
        assertEquals(2, rows(list).size());
        // Only the second question is marked wrong. After commit and confirmation, its local copy
        // gets errornums 1 and the first keeps 0.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.no));
        click(feedback.findViewById(R.id.commit));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(feedback.isFinishing());
        // The ids are taken from the intent that opened the feedback screen, and the queried rows
        // are expected in the same order.
        String ids = feedback.getIntent().getStringExtra("ids");
        assertEquals(0, GreenDaoUtils.queryTestBankByIds(ids).get(0).getErrornums());
        assertEquals(1, GreenDaoUtils.queryTestBankByIds(ids).get(1).getErrornums());
    }

    @Test
    public void sharingTheAppHandsOnTheUsersReferralLink() throws Exception {
        int me = signIn("13812100027", "pw");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        click(contact.findViewById(R.id.iv_share));
        String link = Outside.lastSharedUrl();
        assertEquals(GlobalConstants.shareUrl + me, link);
        // A referral link turns into the prefix, the user id, type 0 and an empty payload,
        // separated by ￥.
        assertEquals(WebServices.SHARE_PREFIX + "￥" + me + "￥0￥", shareCode(link));
    }
}
