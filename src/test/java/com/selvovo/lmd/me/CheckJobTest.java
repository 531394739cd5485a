/*
 * Runs the three checks a user can apply for against the test server behind Outside: a teacher
 * certificate photo picked from the gallery and uploaded, a real-name form with its field checks,
 * and an ambassador application whose region comes from a four-level selector. Each test signs in,
 * drives the screen, waits for it to finish and for the waiting toast, then reads the user record
 * from the server. The certificate and ambassador tests reopen their screens to see the
 * under-review state.
 */
package com.selvovo.lmd.me;

import static com.selvovo.lmd.me.Outside.open;
import static com.selvovo.lmd.me.Outside.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customer.AccountTest;
import com.selvovo.lmd.me.activity.CheckStatusActivity;
import com.selvovo.lmd.me.activity.CheckTeachActivity;
import com.selvovo.lmd.me.activity.MyVipActivity;
import com.selvovo.lmd.picture.activity.CheckHandlerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs 42, 43 and 44: teacher certification, real-name verification and the ambassador application. */
public class CheckJobTest extends AccountTest {

    /**
     * Sets the field's text directly, as typing would leave it.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** A photo of a certificate, drawn as the phone's gallery would hold it. */
    private static File certificatePhoto() throws Exception {
        // A 320 by 200 JPEG written to the app's cache directory, so a file Uri to it can stand in
        // for a gallery pick and its bytes can be compared after the upload.
        BufferedImage photo = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 320, 200);
        g.setColor(java.awt.Color.BLACK);
        g.drawString("Teacher certificate No. 2024", 20, 100);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "certificate.jpg");
        ImageIO.write(photo, "jpg", file);
        return file;
    }

    @Test
    public void aTeacherCertificateIsUploadedAndThenUnderReview() throws Exception {
        int id = signIn("13812100031", "pw");
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        // The check label reading go_check shows the user's state has loaded and no check has been
        // made yet.
        waitFor("the user", () -> text(vip, R.id.tv_check).equals(vip.getString(R.string.go_check)));
        click(vip.findViewById(R.id.tv_check));
        CheckTeachActivity check = open(vip, CheckTeachActivity.class);
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_check_1).getVisibility());
        click(check.findViewById(R.id.rl_check_1));
        // Tapping the first slot asks for an ACTION_PICK result; the test answers it by hand with
        // RESULT_OK and the photo's file Uri, as the gallery would.
        Intent pick = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = certificatePhoto();
        shadowOf(check).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The add icon is hidden once a picture is set.
        assertEquals(View.GONE, check.findViewById(R.id.iv_check_add).getVisibility());
        click(check.findViewById(R.id.btn_check_status));
        // The screen finishes once the upload is done, and the toast then says the check waits for
        // review.
        waitFor("the upload", check::isFinishing);
        waitForToast(R.string.teach_check_wait);

        JSONObject user = Outside.user(id);
        assertEquals(1, user.getInt("checkstate"));
        // The record's webname appended to GlobalConstants.downloadPath fetches the stored file,
        // which must match the photo byte for byte, so the picture is uploaded as picked.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(GlobalConstants.downloadPath + user.getString("webname")).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), r.body().bytes());
        }

        MyVipActivity again = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        // After the upload the VIP page's check label becomes look_check_result, and the check
        // screen opens on its second panel with the checking text.
        waitFor("the state", () -> text(again, R.id.tv_check).equals(again.getString(R.string.look_check_result)));
        click(again.findViewById(R.id.tv_check));
        CheckTeachActivity review = open(again, CheckTeachActivity.class);
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_check_2).getVisibility());
        assertEquals(review.getString(R.string.checking), text(review, R.id.tv_edit_result));
        click(review.findViewById(R.id.btn_check_know));
        assertTrue(review.isFinishing());
    }

    @Test
    public void realNameAndTeacherNumberAreSentForReview() throws Exception {
        int id = signIn("13812100032", "pw");
        CheckStatusActivity check = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();
        type(check, R.id.et_chek_name, "王老师");
        // An 18-character id ending in X and a 17-character teacher number are what the form
        // accepts.
        type(check, R.id.et_check_idCard, "11010519800101123X");
        type(check, R.id.et_chack_tearchid, "20241100000012345");
        click(check.findViewById(R.id.btn_check_status));
        waitFor("the review request", check::isFinishing);
        waitForToast(R.string.teach_check_wait);
        JSONObject user = Outside.user(id);
        assertEquals(1, user.getInt("checkstate"));
        assertEquals("王老师", user.getString("realname"));
        assertEquals("11010519800101123X", user.getString("idcard"));
        assertEquals("20241100000012345", user.getString("teachid"));
    }

    @Test
    public void theFormRefusesAShortIdOrTeacherNumberAndAMissingName() throws Exception {
        int id = signIn("13812100033", "pw");
        CheckStatusActivity check = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();
        type(check, R.id.et_check_idCard, "11010519800101123X");
        type(check, R.id.et_chack_tearchid, "20241100000012345");
        // The checks run in the order name, id, teacher number, each refusing with its own toast;
        // every later click fixes the field refused before, so the id fails at 15 characters and
        // the teacher number at 16.
        click(check.findViewById(R.id.btn_check_status));
        waitForToast(R.string.improve_username);
        type(check, R.id.et_chek_name, "王老师");
        type(check, R.id.et_check_idCard, "110105198001011");
        click(check.findViewById(R.id.btn_check_status));
        waitForToast(R.string.improve_idcard);
        type(check, R.id.et_check_idCard, "11010519800101123X");
        type(check, R.id.et_chack_tearchid, "2024110000001234");
        click(check.findViewById(R.id.btn_check_status));
        waitForToast(R.string.improve_teachid);
        // After three refusals the screen stays open and the server's checkstate is still 0.
        assertFalse(check.isFinishing());
        assertEquals(0, Outside.user(id).getInt("checkstate"));
    }

    @Test
    public void anAmbassadorAppliesForTheRegionPickedInTheSelector() throws Exception {
        int id = signIn("13812100034", "pw");
        CheckHandlerActivity apply = Robolectric.buildActivity(CheckHandlerActivity.class).setup().get();
        assertEquals("提交审核", text(apply, R.id.tv_check_state));
        // Tapping the province field opens the selector; its first child holds a header and a list
        // that, after each pick, shows the next level's places.
        click(apply.findViewById(R.id.et_province));
        ViewGroup selector = (ViewGroup) ((ViewGroup) apply.findViewById(R.id.ll_address_selector)).getChildAt(0);
        ListView places = (ListView) selector.getChildAt(1);
        for (String place : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            int at = 0;
            while (!place.equals(places.getItemAtPosition(at).toString())) at++;
            places.performItemClick(null, at, at);
        }
        assertEquals("粤海街道", text(apply, R.id.et_street));
        // The header's second child closes the selector.
        click(((ViewGroup) selector.getChildAt(0)).getChildAt(1));
        assertEquals(View.GONE, apply.findViewById(R.id.ll_address_selector).getVisibility());
        click(apply.findViewById(R.id.btn_check_status));
        waitFor("the application", apply::isFinishing);
        waitForToast(R.string.handler_check_wait);
        // The four picked levels are joined with "&" and stored in the record's idcard field.
        assertEquals("广东省&深圳市&南山区&粤海街道", Outside.user(id).getString("idcard"));

        CheckHandlerActivity again = Robolectric.buildActivity(CheckHandlerActivity.class).setup().get();
        // Reopened, the screen shows the review state and the stored city, the province field no
        // longer opens the selector, and the submit button just closes the screen.
        assertEquals("审核中", text(again, R.id.tv_check_state));
        assertEquals("深圳市", text(again, R.id.et_city));
        click(again.findViewById(R.id.et_province));
        assertEquals(View.GONE, again.findViewById(R.id.ll_address_selector).getVisibility());
        click(again.findViewById(R.id.btn_check_status));
        assertTrue(again.isFinishing());
    }
}
