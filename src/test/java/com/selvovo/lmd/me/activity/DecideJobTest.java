package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.customer.MyInfoActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.picture.activity.MakeItemActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.solidfire.gson.Gson;
import com.tencent.taisdk.TAIMathCorrectionItem;
import com.tencent.taisdk.TAIMathCorrectionRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Job 16: the picture tab's "decide" entry photographs written sums, marks each right or wrong on the picture,
 * shares the marked picture, and "clear errors" keeps the wrong sum in the error bank under 数学.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecideJobTest extends AppTest {
    @Test
    public void marksThePhotoSharesItAndKeepsTheWrongSumInTheErrorBank() throws Exception {
        int userid = signIn("13811600001", "pw16");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Grid position 0 picks the first grade. The grade actually saved is read back from
        // curGrade afterwards.
        DecideFlow.tap(info.findViewById(R.id.gv_grade), 0);
        GridView subjects = info.findViewById(R.id.gv_subject);
        // Position 2 must be 数学, as checked next, since the kept sum is filed under that subject.
        DecideFlow.tap(subjects, 2);
        assertEquals("数学", subjects.getAdapter().getItem(2));
        click(info.findViewById(R.id.btn_save));
        String grade = PrefUtils.getString(info, "curGrade", "");

        // Four sums, of which only 14+9=32 is wrong. Every index-2 check below rests on this
        // order.
        System.setProperty("lmd.camera.image", DecideFlow.sums(new File(Environment.getExternalStorageDirectory(),
                "DCIM/sums.jpg"), "25+17=42", "63-28=35", "14+9=32", "48-16=32").getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_decide));
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(DecideActivity.class.getName(), entry.getComponent().getClassName());
        DecideActivity decide = DecideFlow.check(entry);
        // decideNum counts this user's checks, so it is one after a single grading.
        assertEquals(1, PrefUtils.getInt(decide, "decideNum" + userid, 0));

        click(decide.findViewById(R.id.iv_share));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) popup.getContentView().findViewById(R.id.weixin)).setChecked(true);
        Intent share = shadowOf(decide).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out through the app's FileProvider. Its path begins with /external/,
        // which maps to external storage, and that mapping is how the file is located below.
        assertEquals("com.selvovo.lmd.fileProvider", shared.getAuthority());
        Bitmap marked = ((BitmapDrawable) ((ImageView) decide.findViewById(R.id.iv_math)).getDrawable()).getBitmap();
        Bitmap sent = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
                shared.getPath().substring("/external/".length())).getPath());
        // The sent file is wider than the displayed bitmap, so the share sends a larger image than
        // the one shown.
        assertTrue(sent.getWidth() > marked.getWidth());

        click(decide.findViewById(R.id.tv_clear_err));
        Intent keep = shadowOf(decide).getNextStartedActivity();
        assertEquals(MakeItemActivity.class.getName(), keep.getComponent().getClassName());
        assertTrue(keep.getBooleanExtra("isDecide", false));
        // decide_Result holds the grading as JSON. Its items carry each sum's result, rect and
        // answer in page order.
        List<TAIMathCorrectionItem> items = new Gson().fromJson(PrefUtils.getString(decide, "decide_Result"),
                TAIMathCorrectionRet.class).items;
        assertEquals(4, items.size());
        // Only item 2 is wrong. Just inside each rect, the paper counts as red only when red
        // exceeds green by more than 30, and that must hold exactly for the wrong sum.
        for (int i = 0; i < 4; i++) {
            assertEquals(i != 2, items.get(i).result);
            Rect r = items.get(i).rect;
            int paper = marked.getPixel(r.left + 2, r.top + 2);
            assertEquals(i == 2, Color.red(paper) > Color.green(paper) + 30);
        }
        // The grader's answer for 14+9 is 23, and it becomes the kept row's askimage.
        assertEquals("23", items.get(2).answer);
        // Saving in MyInfoActivity created exactly one ContentForm for this grade.
        assertEquals(1, GreenDaoUtils.queryContentForms(userid, grade).size());

        MakeItemActivity make = Robolectric.buildActivity(MakeItemActivity.class, keep).setup().get();
        RecyclerView list = make.findViewById(R.id.swip_list);
        // Only the wrong sum is offered, so the list fills with one row. The adapter arrives
        // asynchronously, hence the wait.
        waitFor("the wrong sums", () -> list.getAdapter() != null && list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.is_checkbox));
        click(make.findViewById(R.id.bt_save));
        waitFor("the error bank", make::isFinishing);
        List<TestBank> bank = GreenDaoUtils.queryTestBankByConditions(userid, grade, "数学", 2, 0);
        assertEquals(1, bank.size());
        assertEquals("计算题", bank.get(0).getSbtype());
        // The answer 23 is followed by two empty '~' parts.
        assertEquals("23~~", bank.get(0).getAskimage());
        assertEquals(1, bank.get(0).getErrornums());
        Bitmap kept = BitmapFactory.decodeFile(bank.get(0).getImageUri());
        // The kept picture is the sum cut out of the page, as wide as its rect.
        assertEquals(items.get(2).rect.width(), kept.getWidth());
    }

    @Test
    public void cancellingARetakeKeepsTheMarkedPhoto() throws Exception {
        signIn("13811600003", "pw16");
        System.setProperty("lmd.camera.image", DecideFlow.sums(new File(Environment.getExternalStorageDirectory(),
                "DCIM/sums.jpg"), "25+17=42", "14+9=32").getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_decide));
        DecideActivity decide = DecideFlow.check(shadowOf(main).getNextStartedActivity());

        // A retake opens the camera again. Returning RESULT_CANCELED with no data must not close
        // the screen.
        click(decide.findViewById(R.id.tv_take_photo));
        shadowOf(decide).receiveResult(shadowOf(decide).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(decide.isFinishing());
    }
}
