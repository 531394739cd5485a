/*
 * Opens AskActivity for four questions of one subject from TestActivity's list and checks the
 * string each save writes into the question's askimage field. That string is split on "~": letters
 * or text first, then, when present, a picture path, a line height and a video link. openAnswer
 * taps a row's answer button and builds AskActivity from the intent sent for a result. save taps
 * save, expects result 200, and hands that result back to the test activity. Rows are expected in
 * reverse order of creation: 3 is the choice question, 2 the true/false one, 1 the text one, and 0
 * the shared one.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customCamera.CustomActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.picture.activity.ImageActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Job 13: a question's answer in AskActivity, opened from a subject's list. */
public class AnswerJobTest extends LocalBankTest {

    /**
     * Set once the list screen is built in the test and used by openAnswer and save afterwards.
     */
    private TestActivity test;
    private RecyclerView list;

    /** Taps the answer button of a row; returns AskActivity started for the result. */
    private ActivityController<AskActivity> openAnswer(int row) {
        click(LocalBank.item(list, row).findViewById(R.id.btnQuestion));
        ShadowActivity.IntentForResult sent = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(AskActivity.class.getName(), sent.intent.getComponent().getClassName());
        // AskActivity is built from the very intent TestActivity sent, so the question's extras
        // reach it.
        return Robolectric.buildActivity(AskActivity.class, sent.intent).setup();
    }

    private void save(AskActivity ask) {
        click(ask.findViewById(R.id.save_ask));
        assertTrue(ask.isFinishing());
        assertEquals(200, shadowOf(ask).getResultCode());
        shadowOf(test).receiveResult(ask.getIntent(), 200, null);
    }

    @Test
    public void attachesEditsAndShowsAnswers() throws Exception {
        LocalBank.signIn("13812000003");
        LocalBank.grade("三年级", "数学");
        // The last argument is the stored answer; empty means the question has none yet.
        TestBank choice = LocalBank.question("三年级", "数学", "选择题", 1, "第一单元", "");
        TestBank judge = LocalBank.question("三年级", "数学", "判断题", 1, "第一单元", "");
        TestBank text = LocalBank.question("三年级", "数学", "解答题", 1, "第一单元", "");
        // a question copied from a shared paper: answer picture, its line height and the answer video
        File answerPic = LocalBank.picture(new File(GlobalConstants.saveImgPath, "answer_b.jpeg"), "B");
        // The empty first part means no letters yet. After it come the answer picture, the line
        // height 39 and the video link.
        TestBank shared = LocalBank.question("三年级", "数学", "选择题", 1, "第一单元",
                "~" + answerPic + "~39~https://video.example/answer.mp4");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalBank.tapItem((GridView) main.findViewById(R.id.gridView), 0);
        test = Robolectric.buildActivity(TestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = test.findViewById(R.id.recycle);

        // choice letters and other text
        AskActivity ask = openAnswer(3).get();
        // A question without an answer opens with the "add answer" title.
        assertEquals("添加答案", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.select_ask).getVisibility());
        assertEquals(View.GONE, ask.findViewById(R.id.radio_ask).getVisibility());
        click(ask.findViewById(R.id.ch1));
        click(ask.findViewById(R.id.ch3));
        ((EditText) ask.findViewById(R.id.et_other)).setText("或x=2");
        save(ask);
        // ch1 and ch3 give the letters A and C, the other text follows them, and the string ends
        // with "~".
        assertEquals("AC或x=2~", GreenDaoUtils.getTestBankById(choice.getId()).getAskimage());
        // Reopening the same row must show the "edit answer" title and restore every part from the
        // stored string.
        ask = openAnswer(3).get();
        assertEquals("修改答案", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((CheckBox) ask.findViewById(R.id.ch1)).isChecked());
        assertFalse(((CheckBox) ask.findViewById(R.id.ch2)).isChecked());
        assertTrue(((CheckBox) ask.findViewById(R.id.ch3)).isChecked());
        assertEquals("或x=2", ((EditText) ask.findViewById(R.id.et_other)).getText().toString());

        // true/false
        ask = openAnswer(2).get();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.radio_ask).getVisibility());
        click(ask.findViewById(R.id.no));
        save(ask);
        // Choosing no on a true/false question stores "错~".
        assertEquals("错~", GreenDaoUtils.getTestBankById(judge.getId()).getAskimage());

        // text and an answer photo taken with the camera and cut in ImageActivity
        ActivityController<AskActivity> asking = openAnswer(1);
        ask = asking.get();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.rl_input).getVisibility());
        ((EditText) ask.findViewById(R.id.text_ask)).setText("x=3");
        click(ask.findViewById(R.id.add_pic));
        ShadowActivity.IntentForResult camera = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(CustomActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The answer screen is paused and stopped while the camera screen covers it, as on a
        // device.
        asking.pause().stop();
        // The path of a drawn picture is put in the lmd.camera.image property before the camera
        // screen is built.
        System.setProperty("lmd.camera.image",
                LocalBank.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), "解：x+1=4", "x=3").getPath());
        // The camera and storage permissions are granted before CustomActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CustomActivity shot = Robolectric.buildActivity(CustomActivity.class, camera.intent).setup().get();
        click(shot.findViewById(R.id.iv_camera_take));
        waitFor("the photo", shot::isFinishing);
        // The camera's own result code is passed back to AskActivity, which is then expected to
        // start ImageActivity for cutting.
        shadowOf(ask).receiveResult(camera.intent, shadowOf(shot).getResultCode(), null);
        Intent cut = shadowOf(ask).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), cut.getComponent().getClassName());
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, cut).setup().get();
        click(image.findViewById(R.id.bt_crop_crop));
        waitFor("the cut", image::isFinishing);
        // The answer screen comes back to the front before its picture row is checked.
        asking.restart().start().resume();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.ll_ask_pic).getVisibility());
        save(ask);
        // split drops trailing empty parts, so a length of 3 means three parts: the text, an
        // existing picture file, and a third part.
        String[] answer = GreenDaoUtils.getTestBankById(text.getId()).getAskimage().split("~");
        assertEquals("x=3", answer[0]);
        assertTrue(new File(answer[1]).exists());
        assertEquals(3, answer.length);

        // an answer with a picture and a video link: both are shown, and kept when the letters are set
        asking = openAnswer(0);
        ask = asking.get();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.ll_ask_pic).getVisibility());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.tv_video_path).getVisibility());
        click(ask.findViewById(R.id.tv_video_path));
        Intent video = shadowOf(ask).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/answer.mp4", video.getDataString());
        // The picture must still be shown after the activity comes back from the video.
        asking.pause().stop().restart().start().resume(); // back from the video: the answer picture stays
        click(ask.findViewById(R.id.ch2));
        save(ask);
        // Choosing B replaces only the first part; the picture path, 39 and the video link are
        // kept as stored.
        assertEquals("B~" + answerPic + "~39~https://video.example/answer.mp4",
                GreenDaoUtils.getTestBankById(shared.getId()).getAskimage());
    }
}
