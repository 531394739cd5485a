/*
 * Drives the cloud question bank screens against the server that the app's endpoints point to,
 * signing in as a different user in each test and setting the role through CloudBank.role. Tests
 * read tabs, rows and popups through the CloudBank helpers. What a screen shows is checked against
 * the server's own answers (id and detail), so expected ids are looked up by question text, not
 * fixed in the test. Tests that change shared bank rows first fetch their detail and store it back
 * in a finally block, so the bank stays as the other tests expect. Two tests hold HTTP replies on
 * a latch to check the question screen before its data comes and after the screen is left.
 */
package com.selvovo.lmd.picture.activity;

import static com.selvovo.lmd.picture.activity.CloudBank.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customer.FlashActivity;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.school.SchoolTestBankActivity;
import com.solidfire.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs 22, 23, 24, 39, 51 and 52: the cloud question bank. */
public class CloudBankJobTest extends AppTest {
    /**
     * Serves as both the role's userSource and the school part of a question's reserved3; the
     * source tab then reads this name followed by 题库.
     */
    private static final String SCHOOL = "示范中学";

    @Test
    public void teacherBrowsesTheBankBySubjectKnowledgePointAndStarsAndOpensAQuestion() throws Exception {
        signIn("13818000001", "pw");
        // Custtype 2 with an APP user source makes this user a teacher.
        role(2, "APP用户");
        CloundTestBankNoGradeActivity bank = openBank();
        RecyclerView list = bank.findViewById(R.id.custom_test_rcview);
        MagicIndicator subjects = bank.findViewById(R.id.magic_indicator_subject);
        assertEquals(Arrays.asList("数学", "语文"), tabs(subjects));
        // The total line counts the same five questions that the list shows as rows.
        assertEquals("共5题", ((TextView) bank.findViewById(R.id.tv_totNum)).getText().toString());
        assertEquals(5, rows(list));

        tab(subjects, "语文");
        loaded(bank);
        // id() fails unless exactly one question holds the words, so each expected id stands for
        // one known question in a fixed order.
        assertEquals(Arrays.asList(id("海内存知己"), id("不求甚解"), id("大漠孤烟直")), shownIds(list));
        tab(subjects, "数学");
        loaded(bank);

        click(bank.findViewById(R.id.tv_select_knowpoint));
        AddressSelector selector = popup().findViewById(R.id.address);
        // The selector first lists the top-level points; picking one replaces the list with that
        // point's children, and the confirm then applies the pick.
        assertEquals(Arrays.asList("一次函数", "勾股定理", "一元一次方程", "有理数"), choices(selector));
        pick(selector, "有理数");
        assertEquals(Arrays.asList("绝对值", "正数和负数"), choices(selector));
        click(popup().findViewById(R.id.tv_confirm_knowPoint));
        loaded(bank);
        assertEquals("有理数", ((TextView) bank.findViewById(R.id.tv_select_knowpoint)).getText().toString());
        assertEquals(Arrays.asList(id("向西走3米"), id("-7的绝对值")), shownIds(list));

        // Clearing the point brings back the whole subject before the two-star filter narrows it
        // to two questions.
        click(bank.findViewById(R.id.iv_cancle_knowpoint));
        loaded(bank);
        ((RatingBar) bank.findViewById(R.id.rat_bar_easyOrhard)).setRating(2);
        loaded(bank);
        assertEquals(Arrays.asList(id("3x + 5"), id("两条直角边")), shownIds(list));

        // row() lays the list out on a 1080 x 1920 area and scrolls, so the holder exists even
        // when the screen has not been drawn.
        View row = row(list, 0);
        click(row.findViewById(R.id.iv_test));
        Intent zoom = shadowOf(bank).getNextStartedActivity();
        assertEquals(ImageZoom.ViewerActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom viewer gets the question picture's URL, which ends with the question's id and
        // _test.png.
        assertTrue(zoom.getStringExtra("url").endsWith("files/bank/" + id("3x + 5") + "_test.png"));
        click(row.findViewById(R.id.tv_look_answer));
        ImageView answer = row.findViewById(R.id.iv_answer);
        // The answer picture loads asynchronously, so the test waits until a bitmap has been set,
        // not merely until a tap has happened.
        waitFor("the answer picture", () -> answer.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_answer).getVisibility());
        click(row.findViewById(R.id.tv_look_video));
        Intent video = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video link opens outside the app as a plain VIEW intent whose address ends with the
        // question id.
        assertTrue(video.getDataString().endsWith("search/question/" + id("3x + 5")));
    }

    @Test
    public void editorAddsAKnowledgePointAndTagsAQuestionWhichTheBankThenShowsUnderIt() throws Exception {
        signIn("13818000002", "pw");
        role(2, "APP用户");
        CloundTestBankNoGradeActivity bank = openBank();
        TextView handle = bank.findViewById(R.id.tv_handle);
        // This user sees the edit-knowledge-point action in the handle slot.
        assertEquals(bank.getString(R.string.edit_knowpoint), handle.getText().toString());
        click(handle);
        EditKnowpointActivity edit = open(bank, EditKnowpointActivity.class);
        waitFor("the questions", () -> edit.findViewById(R.id.ll_order).getVisibility() == View.VISIBLE);
        tab(edit.findViewById(R.id.magic_indicator_grade), "八年级");
        // The point tabs are rebuilt after the grade's questions load, so the test waits for a
        // known point before reading them.
        waitFor("the grade", () -> tabs(edit.findViewById(R.id.magic_indicator_knowledge_point)).contains("勾股定理"));
        assertEquals(Arrays.asList("全部", "勾股定理", "一次函数"), tabs(edit.findViewById(R.id.magic_indicator_knowledge_point)));
        tab(edit.findViewById(R.id.magic_indicator_knowledge_point), "勾股定理");
        RecyclerView list = edit.findViewById(R.id.custom_test_rcview);
        int question = id("两条直角边");
        assertEquals(Arrays.asList(question), shownIds(list));
        // The question is selected before the floating edit button, so the edit applies to it.
        click(row(list, 0).findViewById(R.id.cbox));

        click(edit.findViewById(R.id.float_edit));
        waitFor("the knowledge points", () -> popup() != null);
        pick(popup().findViewById(R.id.address), "勾股定理");
        // The first add creates the child point under 勾股定理; adding the same name again is refused
        // with an "already exists" toast.
        addPoint("勾股数");
        waitForToast("新增知识点成功");
        // The selector popup shows again after an add, so the second add starts from a fresh pick
        // of the parent.
        waitFor("the knowledge points again", () -> popup() != null);
        pick(popup().findViewById(R.id.address), "勾股定理");
        addPoint("勾股数");
        waitForToast("新增失败:已存在勾股数");

        click(edit.findViewById(R.id.float_edit));
        waitFor("the knowledge points", () -> popup() != null);
        AddressSelector selector = popup().findViewById(R.id.address);
        pick(selector, "勾股定理");
        assertTrue(choices(selector).contains("勾股数"));
        pick(selector, "勾股数");
        click(popup().findViewById(R.id.tv_confirm_knowPoint));
        waitForToast("修改知识点成功");
        // The row lists every tagged point with three spaces on each side, for example "   A   B
        // C   " for three points.
        assertTrue(texts(row(list, 0)).contains("   勾股定理   勾股定理的应用   勾股数   "));
        // On the server reserved2 keeps all the points between & signs, with a leading and a
        // trailing one, while knowPoint keeps only the first point.
        assertEquals("&勾股定理&勾股定理的应用&勾股数&", detail(question).get("reserved2").getAsString());
        assertEquals("勾股定理", detail(question).get("knowPoint").getAsString());

        // A fresh bank screen filtered by the new child point finds exactly the tagged question.
        CloundTestBankNoGradeActivity again = openBank();
        click(again.findViewById(R.id.tv_select_knowpoint));
        selector = popup().findViewById(R.id.address);
        pick(selector, "勾股定理");
        pick(selector, "勾股数");
        click(popup().findViewById(R.id.tv_confirm_knowPoint));
        loaded(again);
        assertEquals(Arrays.asList(question), shownIds(again.findViewById(R.id.custom_test_rcview)));
    }

    @Test
    public void editorWhoConfirmsTheNextChangeWithoutPickingAPointIsAskedForOne() throws Exception {
        signIn("13818000008", "pw");
        role(2, "APP用户");
        int question = id("两条直角边");
        // The saved detail is stored back in finally, whatever the test does to the question.
        JsonObject was = detail(question);
        try {
            CloundTestBankNoGradeActivity bank = openBank();
            click(bank.findViewById(R.id.tv_handle));
            EditKnowpointActivity edit = open(bank, EditKnowpointActivity.class);
            waitFor("the questions", () -> edit.findViewById(R.id.ll_order).getVisibility() == View.VISIBLE);
            tab(edit.findViewById(R.id.magic_indicator_grade), "八年级");
            waitFor("the grade", () -> tabs(edit.findViewById(R.id.magic_indicator_knowledge_point)).contains("勾股定理"));
            tab(edit.findViewById(R.id.magic_indicator_knowledge_point), "勾股定理");
            RecyclerView list = edit.findViewById(R.id.custom_test_rcview);
            assertEquals(Arrays.asList(question), shownIds(list));
            click(row(list, 0).findViewById(R.id.cbox));
            click(edit.findViewById(R.id.float_edit));
            waitFor("the knowledge points", () -> popup() != null);
            pick(popup().findViewById(R.id.address), "勾股定理");
            // Confirming with only the parent point picked is still accepted.
            click(popup().findViewById(R.id.tv_confirm_knowPoint));
            waitForToast("修改知识点成功");

            click(row(list, 0).findViewById(R.id.cbox));
            click(edit.findViewById(R.id.float_edit));
            waitFor("the knowledge points", () -> popup() != null);
            // This time nothing is picked in the selector, and the confirm is answered with a
            // prompt to choose a point.
            click(popup().findViewById(R.id.tv_confirm_knowPoint));
            waitForToast("请选择相应的知识点后再保存");
        } finally {
            store(was);
        }
    }

    @Test
    public void editorMovesQuestionsUpAndDownAndTheOrderFollows() throws Exception {
        signIn("13818000003", "pw");
        role(2, "APP用户");
        int first = id("向西走3米"), last = id("y = 2x - 4");
        JsonObject firstWas = detail(first), lastWas = detail(last);
        try {
            CloundTestBankNoGradeActivity bank = openBank();
            RecyclerView list = bank.findViewById(R.id.custom_test_rcview);
            assertEquals(View.VISIBLE, bank.findViewById(R.id.ll_move_state_layout).getVisibility());
            List<Integer> before = shownIds(list);
            // The first and the last question are known by their text, and the three in between
            // are taken from the list as it stands.
            assertEquals(Arrays.asList(first, last), Arrays.asList(before.get(0), before.get(4)));
            View lastRow = row(list, 4);
            assertEquals("默认", ((TextView) lastRow.findViewById(R.id.tv_move_state)).getText().toString());
            // Moving the last row up and the first row down each gives a success toast.
            click(lastRow.findViewById(R.id.tv_up_move));
            waitForToast("试题上移成功");
            click(row(list, 0).findViewById(R.id.tv_down_move));
            waitForToast("试题下移成功");
            // After the move, row 0's move buttons are hidden.
            assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_move_layout).getVisibility());

            click(bank.findViewById(R.id.tv_refresh_move));
            loaded(bank);
            // After the refresh, [first, a, b, c, last] reads [last, a, b, c, first]: a moved
            // question goes to the end of the list, not one place along.
            assertEquals(Arrays.asList(last, before.get(1), before.get(2), before.get(3), first), shownIds(list));
            // The three filter buttons show only the moved-up questions, only the moved-down ones,
            // and then only those left at their default place.
            click(bank.findViewById(R.id.rb_up));
            loaded(bank);
            assertEquals(Arrays.asList(last), shownIds(list));
            click(bank.findViewById(R.id.rb_down));
            loaded(bank);
            assertEquals(Arrays.asList(first), shownIds(list));
            click(bank.findViewById(R.id.rb_def));
            loaded(bank);
            assertEquals(before.subList(1, 4), shownIds(list));
        } finally {
            // Both moved questions are put back, so other tests see the bank's own order.
            store(firstWas);
            store(lastWas);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSharedQuestionCardLeadsANewUserToTheQuestionItsAnswerAndVideo() throws Exception {
        // The sharing teacher's id becomes part of the link that the card's QR code holds.
        int teacher = signIn("13818000004", "pw");
        role(2, "APP用户");
        CloundTestBankNoGradeActivity bank = openBank();
        int question = shownIds(bank.findViewById(R.id.custom_test_rcview)).get(0);
        click(row(bank.findViewById(R.id.custom_test_rcview), 0).findViewById(R.id.tv_share));
        waitFor("the share choice", () -> popup() != null && popup().findViewById(R.id.weixin) != null);
        click(popup().findViewById(R.id.weixin));
        // The share is a SEND intent whose stream extra points at the card picture, which is read
        // back through the content resolver.
        Intent send = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Bitmap card;
        try (InputStream in = bank.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            card = BitmapFactory.decodeStream(in);
        }
        String link = qrText(card);
        // The card must link to the share page for this teacher and this question.
        assertEquals(GlobalConstants.shareUrlForPngAnswer + teacher + "&cloundTestId=" + question, link);

        // The friend opens the link in a browser and copies the page's text; on the friend's phone no one is signed in.
        String page;
        // This request uses its own OkHttpClient and carries no signed-in state, as a friend's
        // browser would.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            page = r.body().string();
        }
        // The page's copyable text sits in the paragraph with id t; the group takes everything up
        // to the next tag.
        Matcher copied = Pattern.compile("<p id=\"t\">([^<]*)</p>").matcher(page);
        assertTrue(page, copied.find());
        // Clearing the "lmd" preferences signs the teacher out before the friend's session starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("lmd", 0).edit().clear().commit();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", Html.fromHtml(copied.group(1)).toString()));
        Robolectric.buildActivity(FlashActivity.class).setup();
        signIn("13818000005", "pw");

        // The clipboard holds the copied text when MainActivity starts; the test expects a dialog
        // pointing to the shared question.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the shared question's dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请查看分享页面中对应试题的答案和视频讲解", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        CloundTestInfoctivity info = open(main, CloundTestInfoctivity.class);
        waitFor("the question", () -> ((ImageView) info.findViewById(R.id.iv_answer)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) info.findViewById(R.id.iv_test)).getDrawable() instanceof BitmapDrawable);
        // What the info screen shows is checked against the server's detail for the same question.
        JsonObject shared = detail(question);
        assertEquals(shared.get("grade").getAsString(), ((TextView) info.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals(shared.get("knowPoint").getAsString(), ((TextView) info.findViewById(R.id.tv_konwlPoint)).getText().toString());
        click(info.findViewById(R.id.ll_play_video));
        Intent video = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(shared.get("answerVideoUrl").getAsString(), video.getDataString());
    }

    @Test
    public void aSchoolMemberBrowsesTheSchoolsBankFromMeAndAsASourceOfTheCloudBank() throws Exception {
        signIn("13818000006", "pw");
        role(411, SCHOOL);
        int question = id("不求甚解");
        // Two separate fetches give two separate objects, so changing inSchool leaves was
        // untouched for the restore.
        JsonObject was = detail(question), inSchool = detail(question);
        // The school part of reserved3 puts the question into this school's bank.
        inSchool.addProperty("reserved3", "APP用户&" + SCHOOL);
        store(inSchool);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main.findViewById(R.id.my_tab));
            View schoolBank = main.findViewById(R.id.tv_school_bank);
            assertEquals(View.VISIBLE, schoolBank.getVisibility());
            click(schoolBank);
            SchoolTestBankActivity school = open(main, SchoolTestBankActivity.class);
            loaded(school);
            assertEquals(Arrays.asList("语文"), tabs(school.findViewById(R.id.magic_indicator_subject)));
            RecyclerView list = school.findViewById(R.id.custom_test_rcview);
            assertEquals(1, rows(list));
            assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("选择题", "2星")));
            // The school bank hides the move-state bar that the cloud bank shows to editors.
            assertEquals(View.GONE, school.findViewById(R.id.ll_move_state_layout).getVisibility());
            click(school.findViewById(R.id.tv_handle));
            assertEquals(EditKnowpointActivity.class, nextActivity(school));

            CloundTestBankNoGradeActivity bank = openBank();
            MagicIndicator sources = bank.findViewById(R.id.magic_indicator_source);
            // With a school role the cloud bank gains a second source tab; the cloud source still
            // lists all five questions.
            assertEquals(Arrays.asList("云题库", SCHOOL + "题库"), tabs(sources));
            assertEquals(5, rows(bank.findViewById(R.id.custom_test_rcview)));
            tab(sources, SCHOOL + "题库");
            loaded(bank);
            assertEquals(Arrays.asList("语文"), tabs(bank.findViewById(R.id.magic_indicator_subject)));
            list = bank.findViewById(R.id.custom_test_rcview);
            assertEquals(1, rows(list));
            assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("选择题", "2星")));
        } finally {
            store(was);
        }
    }

    @Test
    public void theOlderBrowsersShowTheBankByGradeSubjectKnowledgePointAndType() throws Exception {
        signIn("13818000007", "pw");
        role(2, "APP用户");
        // CloundTestBankActivity filters by grade, subject and type, and starts on a grade that
        // shows three questions.
        CloundTestBankActivity older = Robolectric.buildActivity(CloundTestBankActivity.class).setup().get();
        loaded(older);
        RecyclerView list = older.findViewById(R.id.custom_test_rcview);
        assertEquals(Arrays.asList("选择题", "填空题", "解答题"), tabs(older.findViewById(R.id.magic_indicator_test_type)));
        assertEquals(3, rows(list));
        tab(older.findViewById(R.id.magic_indicator_grade), "八年级");
        loaded(older);
        assertEquals(Arrays.asList("数学", "语文"), tabs(older.findViewById(R.id.magic_indicator_subject)));
        assertEquals(2, rows(list));
        tab(older.findViewById(R.id.magic_indicator_test_type), "填空题");
        // The lambda needs an effectively final variable, and list is given a new value below.
        RecyclerView olderList = list;
        waitFor("the questions", () -> shownIds(olderList).equals(Arrays.asList(id("y = 2x - 4"))));

        TestBankActivity oldest = Robolectric.buildActivity(TestBankActivity.class).setup().get();
        list = oldest.findViewById(R.id.custom_test_rcview);
        MagicIndicator points = oldest.findViewById(R.id.magic_indicator_knowledge_point);
        // The oldest screen fills its tabs after its load, so the test waits for them before
        // reading.
        waitFor("the oldest bank", () -> tabs(points).size() > 0);
        assertEquals(Arrays.asList("七年级", "八年级"), tabs(oldest.findViewById(R.id.magic_indicator_grade)));
        assertEquals(Arrays.asList("有理数", "一元一次方程"), tabs(points));
        RecyclerView shown = list;
        waitFor("the questions", () -> rows(shown) == 1);
        assertEquals(Arrays.asList(id("向西走3米")), shownIds(list));
        tab(oldest.findViewById(R.id.magic_indicator_test_type), "填空题");
        waitFor("the questions", () -> shownIds(shown).equals(Arrays.asList(id("-7的绝对值"))));
        tab(points, "一元一次方程");
        waitFor("the questions", () -> shownIds(shown).equals(Arrays.asList(id("3x + 5"))));
        // After the point changes, the type tabs shrink to the types that the point's questions
        // have.
        assertEquals(Arrays.asList("解答题"), tabs(oldest.findViewById(R.id.magic_indicator_test_type)));
    }

    /** Taps on the question, the answer and the video while the question is still on its way do nothing. */
    @Test
    public void tapsOnAQuestionBeforeItHasComeDoNothingAndTheQuestionThenShows() throws Exception {
        // id() and detail() post through their own OkHttpClient, not the OkHttpUtils client.
        int question = id("向西走3米");
        CountDownLatch reply = new CountDownLatch(1);
        holdRepliesUntil(reply);
        try {
            CloundTestInfoctivity info = Robolectric.buildActivity(CloundTestInfoctivity.class, new Intent()
                    .putExtra("cloundTestId", String.valueOf(question))).setup().get();
            click(info.findViewById(R.id.iv_test));
            click(info.findViewById(R.id.iv_answer));
            click(info.findViewById(R.id.ll_play_video));
            // The three taps came before the question arrived, so none of them started a screen.
            assertEquals(null, nextActivity(info));
            reply.countDown();
            // The grade the screen must show is read from the server after the reply is released.
            String grade = detail(question).get("grade").getAsString();
            waitFor("the question", () -> grade.equals(((TextView) info.findViewById(R.id.tv_grade)).getText().toString()));
        } finally {
            // countDown on a latch that is already at zero does nothing, so releasing again in
            // finally is harmless and frees the held call even if the test failed early.
            reply.countDown();
            // A plain client is put back for OkHttpUtils, so later tests do not have their replies
            // held.
            OkHttpUtils.initClient(new OkHttpClient());
        }
    }

    /** A question that comes after its screen was left is not shown. */
    @Test
    public void aQuestionThatComesAfterItsScreenWasLeftIsDropped() throws Exception {
        CountDownLatch reply = new CountDownLatch(1);
        OkHttpClient client = holdRepliesUntil(reply);
        try {
            ActivityController<CloundTestInfoctivity> info = Robolectric.buildActivity(CloundTestInfoctivity.class,
                    new Intent().putExtra("cloundTestId", String.valueOf(id("3x + 5")))).setup();
            // The screen is finished and destroyed while its request is still held, so the reply
            // arrives for a screen that is gone.
            info.get().finish();
            info.pause().stop().destroy();
            reply.countDown();
            // The test ends once the client has no running calls, that is, once the late reply has
            // been handled.
            waitFor("the reply", () -> client.dispatcher().runningCallsCount() == 0);
        } finally {
            reply.countDown();
            OkHttpUtils.initClient(new OkHttpClient());
        }
    }

    private static String qrText(Bitmap card) throws Exception {
        int[] pixels = new int[card.getWidth() * card.getHeight()];
        // ARGB pixels go into a luminance source for ZXing; decode throws if no QR code is found
        // in the card.
        card.getPixels(pixels, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(card.getWidth(), card.getHeight(), pixels)))).getText();
    }

    /**
     * Opens the add field in the selector popup, types the name and confirms it; the result shows
     * as a toast.
     */
    private static void addPoint(String name) {
        click(popup().findViewById(R.id.tv_add_knowPoint));
        ((EditText) popup().findViewById(R.id.et_add_knowPoint)).setText(name);
        click(popup().findViewById(R.id.tv_add_knowPoint__confirm));
    }
}
