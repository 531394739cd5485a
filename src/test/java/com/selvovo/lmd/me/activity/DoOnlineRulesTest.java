/*
 * Checks the rules behind DoOnlineActivity through its UI: blank-by-blank marking and scoring, the
 * wrong-count buckets on ck_Fail1Cnt to ck_Fail3Cnt, results kept per grade and subject, a timed
 * library paper, and a run through every 语文 question. Each test signs in with its own phone number
 * so results from other tests do not show up. openChinese and answer wrap the common screen steps.
 * post and chineseAnswersInOrder call the server directly with OkHttp: the first inserts a paper,
 * the second reads the expected answers in order.
 */
package com.selvovo.lmd.me.activity;

import static com.selvovo.lmd.me.activity.PracticeSteps.idle;
import static com.selvovo.lmd.me.activity.PracticeSteps.shown;
import static com.selvovo.lmd.me.activity.PracticeSteps.tap;
import static com.selvovo.lmd.me.activity.PracticeSteps.tapKey;
import static com.selvovo.lmd.me.activity.PracticeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.picture.activity.PreviewAndMakePdfActivity;
import com.selvovo.lmd.picture.activity.TestPaperActivity;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The rules online practice rests on: marking blank by blank, the wrong-answer buckets, where results are kept. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DoOnlineRulesTest extends AppTest {

    /** Opens online practice for the grade with 语文 chosen (and the knowledge point 名句默写 when asked). */
    private static ActivityController<DoOnlineActivity> openChinese(String grade, boolean poemLines) {
        PracticeSteps.chooseGrade(grade);
        ActivityController<DoOnlineActivity> screen = PracticeSteps.openFromHome(R.id.ll_do_quiz, DoOnlineActivity.class);
        DoOnlineActivity a = screen.get();
        // The subject row may be folded away on opening; iv_godown unfolds it so the 语文 tap
        // reaches a shown view.
        if (!shown(a, R.id.rg_subject1)) {
            tap(a, R.id.iv_godown);
        }
        tap(a, R.id.rb_Yuwen);
        // With poemLines false, no knowledge point is picked, and callers rely on the plain 语文
        // question order.
        if (poemLines) {
            tap(a, R.id.tv_KnowPnt);
            PracticeSteps.pickKnowledgePoint("古诗文", "名句默写");
        }
        return screen;
    }

    /**
     * Each string fills one blank: typeAndEnter types it into et_Hanzi and enters it, so answer(a,
     * "x", "y") fills a two-blank question in order.
     */
    private static void answer(DoOnlineActivity a, String... blanks) {
        for (String blank : blanks) {
            PracticeSteps.typeAndEnter((EditText) a.findViewById(R.id.et_Hanzi), blank);
        }
    }

    @Test
    public void wrongAnswersClimbTheBucketsAndRightOnesStepBackDown() throws Exception {
        PracticeSteps.signInPlain("13811900201");
        DoOnlineActivity a = openChinese("七年级", true).get();
        // A partial line is marked wrong with score 0, and the question enters the once-wrong
        // bucket, shown as "  1错1".
        answer(a, "天涯若比");
        tap(a, R.id.bt_OK);
        assertTrue(shown(a, R.id.iv_wrong));
        assertEquals("得分:0", text(a, R.id.tv_Score));
        assertTrue(text(a, R.id.tv_RstDetail).contains("做错1道"));
        assertEquals("  1错1", text(a, R.id.ck_Fail1Cnt));

        tap(a, R.id.bt_OK); // 继续练
        tap(a, R.id.ck_Fail1Cnt); // practise the questions wrong once
        assertEquals("__", text(a, R.id.tv_myAnswer));
        // Failing again while practising bucket 1 moves the question up a level: bucket 1 drops to
        // 0 and bucket 2 rises to 1.
        answer(a, "天涯");
        tap(a, R.id.bt_OK);
        assertEquals("  1错0", text(a, R.id.ck_Fail1Cnt));
        assertEquals("  2错1", text(a, R.id.ck_Fail2Cnt));

        tap(a, R.id.bt_OK);
        // A right answer steps the question one level down, not out: from bucket 2 back to bucket
        // 1 (1错1, 2错0).
        answer(a, "天涯若比邻");
        tap(a, R.id.bt_OK);
        assertTrue(shown(a, R.id.iv_right));
        assertEquals("  1错1", text(a, R.id.ck_Fail1Cnt));
        assertEquals("  2错0", text(a, R.id.ck_Fail2Cnt));

        tap(a, R.id.bt_OK);
        // A second right answer takes it out of bucket 1 as well, so both counts read 0.
        answer(a, "天涯若比邻");
        tap(a, R.id.bt_OK);
        assertEquals("  1错0", text(a, R.id.ck_Fail1Cnt));
        assertEquals("  2错0", text(a, R.id.ck_Fail2Cnt));
    }

    @Test
    public void aQuestionFailedAgainAtTheTopLevelStaysThere() throws Exception {
        PracticeSteps.signInPlain("13811900251");
        DoOnlineActivity a = openChinese("七年级", true).get();
        answer(a, "天涯");
        tap(a, R.id.bt_OK);
        tap(a, R.id.bt_OK); // 继续练
        tap(a, R.id.ck_Fail1Cnt);
        for (int level = 2; level <= 11; level++) { // the level stops at 10
            // Each round hands in a wrong answer and taps 继续练, keeping the same question on the
            // once-wrong practice chosen above.
            answer(a, "天涯");
            tap(a, R.id.bt_OK);
            tap(a, R.id.bt_OK);
        }
        // After more rounds than there are levels, the question is still counted once, in the box
        // for level 3 and above, so failing at the top neither drops it nor counts it twice.
        assertEquals("  3⁺错1", text(a, R.id.ck_Fail3Cnt));
    }

    @Test
    public void resultsAreKeptPerGradeAndSubject() throws Exception {
        PracticeSteps.signInPlain("13811900211");
        ActivityController<DoOnlineActivity> first = openChinese("七年级", true);
        answer(first.get(), "天涯");
        tap(first.get(), R.id.bt_OK);
        // leave closes the screen, so the next openFromHome builds a fresh one that can only show
        // stored results.
        PracticeSteps.leave(first);

        DoOnlineActivity b = PracticeSteps.openFromHome(R.id.ll_do_quiz, DoOnlineActivity.class).get();
        // The stored count follows the subject: 数学 in the same grade shows 0, and switching back
        // to 语文 shows the 1 again.
        assertEquals("  1错1", text(b, R.id.ck_Fail1Cnt));
        tap(b, R.id.rb_Shuxue);
        assertEquals("  1错0", text(b, R.id.ck_Fail1Cnt));
        tap(b, R.id.rb_Yuwen);
        assertEquals("  1错1", text(b, R.id.ck_Fail1Cnt));

        // The same subject in another grade starts from 0, so results are kept per grade as well
        // as per subject.
        DoOnlineActivity c = openChinese("八年级", false).get();
        assertEquals("  1错0", text(c, R.id.ck_Fail1Cnt));
    }

    @Test
    public void theKeyboardsDoneKeyLeavesTheBlankOpen() throws Exception {
        PracticeSteps.signInPlain("13811900261");
        DoOnlineActivity a = openChinese("七年级", true).get();
        EditText field = a.findViewById(R.id.et_Hanzi);
        field.setText("天涯若比邻");
        // The keyboard's done action alone must not enter the blank: the answer line stays the
        // placeholder "__".
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("__", text(a, R.id.tv_myAnswer));
    }

    @Test
    public void aPaperDoneOnlineKeepsThePractiseResults() throws Exception {
        PracticeSteps.signInPlain("13811900271");
        ActivityController<DoOnlineActivity> practice = openChinese("七年级", true);
        answer(practice.get(), "天涯");
        tap(practice.get(), R.id.bt_OK);
        PracticeSteps.leave(practice);

        // caller 3 with testName and ids "4&3&" opens the screen on a paper; the paper is only
        // opened and left, and the check below shows the practice's wrong count of 1 survives it.
        Intent paper = new Intent(RuntimeEnvironment.getApplication(), DoOnlineActivity.class)
                .putExtra("caller", 3).putExtra("testName", "j19卷").putExtra("ids", "4&3&");
        ActivityController<DoOnlineActivity> online = Robolectric.buildActivity(DoOnlineActivity.class, paper).setup();
        idle();
        PracticeSteps.leave(online);

        DoOnlineActivity b = PracticeSteps.openFromHome(R.id.ll_do_quiz, DoOnlineActivity.class).get();
        assertEquals("  1错1", text(b, R.id.ck_Fail1Cnt));
    }

    @Test
    public void blanksAreMarkedOneByOneAndScored() throws Exception {
        PracticeSteps.signInPlain("13811900221");
        PracticeSteps.chooseGrade("七年级");
        DoOnlineActivity a = PracticeSteps.openFromHome(R.id.ll_do_quiz, DoOnlineActivity.class).get();
        tap(a, R.id.tv_KnowPnt);
        PracticeSteps.pickKnowledgePoint("有理数", "绝对值");
        // 数学: "7；7" gives two blanks.
        assertEquals(" ❶__； ❷__", text(a, R.id.tv_myAnswer));
        // Blank one gets "7" and is confirmed with ivHuiche; two taps then put "77" into blank
        // two. One of two blanks right gives 100 / 2 = 50, while the question as a whole shows
        // iv_wrong.
        tapKey(a, "7");
        tap(a, R.id.ivHuiche);
        tapKey(a, "7");
        tapKey(a, "7"); // "7" is asked
        tap(a, R.id.ivHuiche);
        tap(a, R.id.bt_OK);
        assertTrue(shown(a, R.id.iv_wrong));
        assertEquals("得分:50", text(a, R.id.tv_Score));
        // The answer line joins the blanks in order with "；".
        assertEquals("7；77", text(a, R.id.tv_myAnswer));
    }

    @Test
    public void aLibraryPaperIsTimedAndHandedInWhileChoosingQuestionsNeedsMembership() throws Exception {
        PracticeSteps.signInPlain("13811900231");
        // The time stamp makes the name unique, so the search below finds this paper and not one
        // left by an earlier run.
        String name = "j19限时卷" + System.currentTimeMillis();
        // The paper holds two ids, and the timed screen is later expected to show DolNo1 and
        // DolNo2 but not DolNo3.
        String paper = "[{\"name\":\"" + name + "\",\"ids\":\"4&3&\",\"detail\":\"" + name + "\",\"testNum\":2,"
                + "\"state\":1,\"creatTime\":" + System.currentTimeMillis() + "}]";
        post(GlobalConstants.insertCustomTestPaper, "jsonstr", paper);
        PracticeSteps.chooseGrade("七年级");
        DoOnlineActivity a = PracticeSteps.openFromHome(R.id.ll_do_quiz, DoOnlineActivity.class).get();

        // Clearing the started activities first lets assertNull prove that tvSelTopic started
        // nothing; the please_vip_buy toast is shown instead.
        shadowOf(a).clearNextStartedActivities();
        tap(a, R.id.tvSelTopic);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.please_vip_buy), ShadowToast.getTextOfLatestToast());

        tap(a, R.id.tvSelPaper);
        Intent library = shadowOf(a).getNextStartedActivity();
        TestPaperActivity papers = Robolectric.buildActivity(TestPaperActivity.class, library).setup().get();
        idle();
        ((EditText) papers.findViewById(R.id.et_file_name)).setText(name);
        idle();
        RecyclerView list = papers.findViewById(R.id.rv_file_pick);
        // The RecyclerView creates its rows only when measured and laid out, so without these two
        // calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        ActivityController<PreviewAndMakePdfActivity> preview = Robolectric.buildActivity(PreviewAndMakePdfActivity.class,
                shadowOf(papers).getNextStartedActivity()).setup();
        // bt_gonline only shows once the preview is ready, so waitFor polls for it instead of
        // checking once.
        waitFor("the paper's PDF", () -> preview.get().findViewById(R.id.bt_gonline).isShown());
        click(preview.get().findViewById(R.id.bt_gonline));
        DoOnlineActivity timed = Robolectric.buildActivity(DoOnlineActivity.class,
                shadowOf(preview.get()).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(name, text(timed, R.id.tv_testName));
        assertTrue(shown(timed, R.id.DolNo1) && shown(timed, R.id.DolNo2) && !shown(timed, R.id.DolNo3));

        ((EditText) timed.findViewById(R.id.et_timer)).setText("1");
        tap(timed, R.id.bt_OK); // 计时
        assertEquals("交卷", text(timed, R.id.bt_OK));
        waitFor("the clock", () -> "0:0:58".equals(text(timed, R.id.et_timer)));
        answer(timed, "天涯若比邻");
        tap(timed, R.id.bt_OK);
        String result = text(timed, R.id.tv_RstDetail);
        // Only the first of the two questions is answered, so the result reads 共2道, 做对1道 and 未答1道.
        assertTrue(result, result.contains("共2道") && result.contains("做对1道") && result.contains("未答1道"));
        String stopped = text(timed, R.id.et_timer);
        // Handing in must stop the clock: after 1.2 s, longer than one step of the display,
        // et_timer still shows the same text.
        Thread.sleep(1200);
        idle();
        assertEquals(stopped, text(timed, R.id.et_timer));
    }

    @Test
    public void withEveryQuestionDoneThePracticeStillOpens() throws Exception {
        PracticeSteps.signInPlain("13811900241");
        ActivityController<DoOnlineActivity> screen = openChinese("七年级", false);
        DoOnlineActivity a = screen.get();
        // Answers are taken in the order the practice asks them; one-character answers are choices
        // entered on the letter pad, longer ones are typed into blanks.
        for (String right : chineseAnswersInOrder()) {
            if (right.length() == 1) {
                tapKey(a, right); // a choice, on the letter pad
                tap(a, R.id.ivHuiche);
            } else {
                answer(a, right);
            }
            tap(a, R.id.bt_OK);
            assertTrue(shown(a, R.id.iv_right));
            tap(a, R.id.bt_OK); // 继续练
        }
        PracticeSteps.leave(screen);
        DoOnlineActivity b = PracticeSteps.openFromHome(R.id.ll_do_quiz, DoOnlineActivity.class).get();
        // With every question answered right, reopening must still show a question, so the answer
        // line is not empty.
        assertTrue(((TextView) b.findViewById(R.id.tv_myAnswer)).getText().length() > 0);
    }

    /** The answers of the 初中 语文 questions in the order the server gives them to the practice. */
    private static List<String> chineseAnswersInOrder() throws Exception {
        // Fetches one page of up to 50 questions and collects each item's answerContent from the
        // data array, in server order.
        String page = post(GlobalConstants.queryCustomTestDetailList2ByPage, "grade", "九年级", "subject", "语文",
                "page", "1", "size", "50", "reserved2", "");
        List<String> all = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(page).getAsJsonObject().getAsJsonArray("data")) {
            all.add(e.getAsJsonObject().get("answerContent").getAsString());
        }
        return all;
    }

    /**
     * kv must hold name and value pairs in turn; with an odd length kv[i + 1] throws.
     */
    private static String post(String url, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // The call runs synchronously on the test thread, and try-with-resources closes the
        // Response after its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }
}
