/*
 * Robolectric tests that drive the paper maker end to end. Each test seeds the user and questions
 * first and only then builds MakeActivity, which reads them at start. Questions come from the own
 * bank or, after a click on systemid, from the cloud list. The test narrows them with the filters,
 * ticks rows, and names the paper in LookActivity. The PreviewPdfActivity start is then read back
 * through PaperPdf, and the GreenDaoUtils history and test bank are checked. The private helpers
 * at the bottom act as a user and read the screen, waiting until pg_bar is gone before reading the
 * list.
 */
package com.selvovo.lmd.me;

import static com.selvovo.lmd.me.PaperJobs.GRADE;
import static com.selvovo.lmd.me.PaperJobs.layOut;
import static com.selvovo.lmd.me.PaperJobs.ownQuestion;
import static com.selvovo.lmd.me.PaperJobs.serverFile;
import static com.selvovo.lmd.me.PaperJobs.teacher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.greendao.bean.UnitName;
import com.selvovo.lmd.homework.activity.PreviewPdfActivity;
import com.selvovo.lmd.me.activity.LookActivity;
import com.selvovo.lmd.me.activity.MakeActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.solidfire.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Job 18: a test paper made from chosen questions (MakeActivity, LookActivity, the PDF). The tests start at
 * MakeActivity, behind the VIP check of the home screen, which stays in force.
 */
public class MakePaperJobTest extends AppTest {
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). Creation times are set this many days back,
     * and days() turns the same offsets into the dates shown in the rows.
     */
    private static final long DAY = 86400000L;

    @Test
    public void cloudQuestionsBecomeAPaperWithAnswers() throws Exception {
        // The returned id is needed later, for the history query and as the tail of the QR link.
        int userId = teacher("13817000101");
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
        click(make.findViewById(R.id.systemid));
        RecyclerView list = make.findViewById(R.id.recycle);
        // The cloud list loads asynchronously, so the test waits until the adapter holds all three
        // server questions.
        waitFor("cloud questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        List<Integer> ids = PaperJobs.cloudIds();
        // Rows are located by server id rather than by position, because the cloud order is not
        // assumed. The fill-in question is ticked first, yet the PDF still puts 选择题 before 填空题.
        int choice = ids.indexOf(1), blank = ids.indexOf(2);
        layOut(list);
        click(list.getChildAt(blank).findViewById(R.id.checkbox));
        click(list.getChildAt(choice).findViewById(R.id.checkbox));
        assertEquals("已选2题", text(make, R.id.tv_look_num));

        click(make.findViewById(R.id.look));
        LookActivity look = Robolectric.buildActivity(LookActivity.class, next(make, LookActivity.class)).setup().get();
        // Ticking is_check is what brings the answer section into the paper. The tick-order test
        // leaves it unticked and finds no 答 案.
        click(look.findViewById(R.id.is_check));
        // A name already taken is refused; the renamed retry makes the paper.
        assertTrue(new File(GlobalConstants.savePdfPath, "云题.pdf").createNewFile());
        ((EditText) look.findViewById(R.id.et_pdf_name)).setText("云题");
        click(look.findViewById(R.id.tv_right));
        waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已存在"));
        ((EditText) look.findViewById(R.id.et_pdf_name)).setText("云题练习");
        click(look.findViewById(R.id.tv_right));
        // The PDF is built off the main thread. Its end shows as a recorded activity start, which
        // next() then consumes.
        waitFor("the PDF", () -> shadowOf(look).peekNextStartedActivity() != null);
        Intent preview = next(look, PreviewPdfActivity.class);
        File pdf = new File(preview.getStringExtra("pdfPath"));
        assertEquals(new File(GlobalConstants.savePdfPath, "云题练习.pdf"), pdf);
        // Building the preview from the real intent checks that it opens with the path it was
        // given.
        Robolectric.buildActivity(PreviewPdfActivity.class, preview).setup();

        PaperPdf paper = new PaperPdf(pdf);
        // (?s) lets .* run across line breaks. The order must be title, both question types, the
        // answer heading, then both types again.
        assertTrue(paper.text, paper.text.matches("(?s)云题练习.*选择题.*填空题.*答 案.*选择题.*填空题.*"));
        // Picture 0 is the QR code. The two question pictures come next, then the two answers in
        // the same order.
        assertPictures(paper, 1, serverFile("bank/1_test.png"), serverFile("bank/2_test.png"),
                serverFile("bank/1_answer.png"), serverFile("bank/2_answer.png"));
        assertEquals(GlobalConstants.shareUrl + userId, PaperPdf.qr(paper.images.get(0)));

        // The cloud questions are now in the own bank, and the paper is in the history (to be marked, job 19).
        List<History> history = GreenDaoUtils.queryWeekHistory(userId, GRADE);
        // Exactly one paper is recorded, even though the refused first attempt also went through
        // the make button.
        assertEquals(1, history.size());
        assertEquals(pdf.getPath(), history.get(0).getPdfname());
        List<TestBank> kept = GreenDaoUtils.queryTestBankByIds(history.get(0).getTestids());
        // For questions copied from the cloud, savetime holds the server id, so the kept rows are
        // the cloud questions 1 and 2 in paper order.
        assertEquals(Arrays.asList(1L, 2L), Arrays.asList(kept.get(0).getSavetime(), kept.get(1).getSavetime()));
        assertTrue(new File(kept.get(0).getImageUri()).exists());
    }

    @Test
    public void ownBankFiltersPickTheQuestions() throws Exception {
        int userId = teacher("13817000102");
        long now = System.currentTimeMillis();
        // As the filters below show, the fourth argument is the wrong-answer count and the fifth
        // the stars. The second argument is 1 for own-bank questions.
        ownQuestion(userId, "选择题", 1, 0, 1, "第一单元", now - DAY, "A");
        ownQuestion(userId, "填空题", 1, 2, 3, "第一单元", now - 2 * DAY, "B");
        ownQuestion(userId, "填空题", 1, 7, 3, "第二单元", now - 3 * DAY, "C");
        ownQuestion(userId, "计算题", 1, 5, 5, "第二单元", now - 4 * DAY, "D");
        // Without stored unit names, the unit spinner would have no 第二单元 entry to pick.
        for (String unit : new String[]{"第一单元", "第二单元"}) {
            GreenDaoUtils.insertUnitName(new UnitName(null, userId, GRADE, PaperJobs.MATH, 1, unit));
        }
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
        // Rows come newest first: created 1, 2, 3 and 4 days ago.
        assertEquals(days(now, 1, 2, 3, 4), shownDates(make));

        select(make, R.id.spinner_test_type, "填空题");
        assertEquals(days(now, 2, 3), shownDates(make));
        select(make, R.id.spinner_test_type, "全部");
        // 全部 is picked first so the type filter no longer applies while the error filter is tried.
        select(make, R.id.spinner_err, "答错2次");
        assertEquals(days(now, 2), shownDates(make));
        // Counts 7 and 5 both match, the rows from 3 and 4 days ago.
        select(make, R.id.spinner_err, "答错5次"); // five or more
        assertEquals(days(now, 3, 4), shownDates(make));
        // The heading entry 答错次数 clears the error filter again.
        select(make, R.id.spinner_err, "答错次数");
        select(make, R.id.spinner_star, "3星");
        assertEquals(days(now, 2, 3), shownDates(make));
        // The star and unit filters combine. Of the two 3-star rows, only the one from 3 days ago
        // is in 第二单元.
        select(make, R.id.spinner_test_unit, "第二单元");
        assertEquals(days(now, 3), shownDates(make));
    }

    @Test
    public void unitListFollowsTheChosenSubject() throws Exception {
        int userId = teacher("13817000107");
        // The extra subject gives MakeActivity a 物理 tab next to the default one.
        GreenDaoUtils.insertContentForm(new ContentForm(null, userId, GRADE, "物理"));
        GreenDaoUtils.insertUnitName(new UnitName(null, userId, GRADE, PaperJobs.MATH, 1, "第一单元"));
        GreenDaoUtils.insertUnitName(new UnitName(null, userId, GRADE, "物理", 1, "力学"));
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
        TabLayout tabs = make.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("物理".equals(tabs.getTabAt(i).getText().toString())) tabs.getTabAt(i).select();
        }
        // The tab change reaches the unit spinner only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner units = make.findViewById(R.id.spinner_test_unit);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < units.getCount(); i++) shown.add(units.getItemAtPosition(i));
        // Only the chosen subject's units follow 全部. The math unit 第一单元 is left out.
        assertEquals(Arrays.asList("全部", "力学"), shown);
    }

    @Test
    public void errorBankAndCreationTimeNarrowTheList() throws Exception {
        int userId = teacher("13817000103");
        long now = System.currentTimeMillis();
        ownQuestion(userId, "选择题", 1, 0, 1, "第一单元", now - DAY, "A");
        ownQuestion(userId, "选择题", 1, 0, 1, "第一单元", now - 5 * DAY, "B");
        ownQuestion(userId, "选择题", 1, 0, 1, "第一单元", now - 20 * DAY, "C");
        ownQuestion(userId, "选择题", 1, 0, 1, "第一单元", now - 40 * DAY, "D");
        // Second argument 2 with unit 错题 puts this question in the error bank. The own list below
        // therefore leaves out the 2-day-old row until errorid is clicked.
        ownQuestion(userId, "选择题", 2, 1, 1, "错题", now - 2 * DAY, "E");
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
        assertEquals(days(now, 1, 5, 20, 40), shownDates(make));

        click(make.findViewById(R.id.tv_select_time));
        assertEquals(View.VISIBLE, make.findViewById(R.id.rl_select_time).getVisibility());
        // The 7-day window keeps the questions 1 and 5 days old.
        click(make.findViewById(R.id.tv_7_day));
        assertEquals(days(now, 1, 5), shownDates(make));
        // The time panel is opened again before the next window is chosen.
        click(make.findViewById(R.id.tv_select_time));
        click(make.findViewById(R.id.tv_30_day));
        assertEquals(days(now, 1, 5, 20), shownDates(make));
        // Cancelling the time filter brings back all four own questions.
        click(make.findViewById(R.id.iv_cancle_time));
        assertEquals(days(now, 1, 5, 20, 40), shownDates(make));

        click(make.findViewById(R.id.errorid));
        assertEquals(days(now, 2), shownDates(make));
        // The unit filter is hidden while the error bank is shown.
        assertEquals(View.INVISIBLE, make.findViewById(R.id.unit_view).getVisibility());
        click(make.findViewById(R.id.testid));
        assertEquals(days(now, 1, 5, 20, 40), shownDates(make));
    }

    @Test
    public void cloudFiltersAndKnowledgePointsAskTheServer() throws Exception {
        int userId = teacher("13817000104");
        // Question 3 was taken into the error bank earlier (marked wrong): the cloud list leaves it out.
        TestBank taken = ownQuestion(userId, "解答题", 2, 1, 2, "错题", System.currentTimeMillis(), "x=-6");
        taken.setSavetime(3);
        GreenDaoUtils.updateTestBank(taken);
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
        click(make.findViewById(R.id.systemid));
        RecyclerView list = make.findViewById(R.id.recycle);
        waitFor("cloud questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList(1L, 2L), cloudShown(make));

        select(make, R.id.spinner_test_type, "填空题");
        assertEquals(Arrays.asList(2L), cloudShown(make));
        select(make, R.id.spinner_test_type, "全部");
        // Both remaining cloud questions are 1-star, so this filter keeps both, and 2星 then leaves
        // none.
        select(make, R.id.spinner_star, "1星");
        assertEquals(Arrays.asList(1L, 2L), cloudShown(make));
        select(make, R.id.spinner_star, "2星");
        assertTrue(cloudShown(make).isEmpty());
        // The heading entry 难易程度 clears the star filter before the knowledge-point checks.
        select(make, R.id.spinner_star, "难易程度");

        // A knowledge point takes in its children: 有理数 covers questions tagged 正数和负数 and 绝对值.
        pickKnowPoint(make, "有理数");
        assertEquals("有理数", text(make, R.id.tv_select_knowpoint));
        assertEquals(Arrays.asList(1L, 2L), cloudShown(make));
        // The path walks one level down. Only question 2 is tagged 绝对值.
        pickKnowPoint(make, "有理数", "绝对值");
        assertEquals(Arrays.asList(2L), cloudShown(make));
        click(make.findViewById(R.id.iv_cancle_knowpoint));
        // Cancelling reloads the list, so the test waits for pg_bar before reading it.
        waitFor("the list", () -> make.findViewById(R.id.pg_bar).getVisibility() == View.GONE);
        assertEquals(Arrays.asList(1L, 2L), cloudShown(make));
    }

    @Test
    public void paperKeepsTheTickOrderWithinTypesAndNeverOverwritesAName() throws Exception {
        int userId = teacher("13817000105");
        long now = System.currentTimeMillis();
        TestBank a = ownQuestion(userId, "填空题", 1, 0, 1, "第一单元", now - DAY, "甲");
        TestBank b = ownQuestion(userId, "选择题", 1, 0, 1, "第一单元", now - 2 * DAY, "乙");
        TestBank c = ownQuestion(userId, "选择题", 1, 0, 1, "第一单元", now - 3 * DAY, "丙");
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
        RecyclerView list = make.findViewById(R.id.recycle);
        layOut(list);
        // Rows are newest first (a, b, c). Ticking rows 0, 2, 1 therefore picks a, c, b.
        for (int row : new int[]{0, 2, 1}) { // a, c, b
            click(list.getChildAt(row).findViewById(R.id.checkbox));
        }
        click(make.findViewById(R.id.look));
        LookActivity look = Robolectric.buildActivity(LookActivity.class, next(make, LookActivity.class)).setup().get();
        ((EditText) look.findViewById(R.id.et_pdf_name)).setText("单元练习");
        click(look.findViewById(R.id.tv_right));
        waitFor("the PDF", () -> shadowOf(look).peekNextStartedActivity() != null);
        File pdf = new File(next(look, PreviewPdfActivity.class).getStringExtra("pdfPath"));

        // Types in their fixed order (选择题 before 填空题), each numbered from 1; in a type, the order of the ticks.
        PaperPdf paper = new PaperPdf(pdf);
        // The two 选择题 come first, numbered 1 and 2, then 填空题 restarts at 1. The pictures follow
        // the tick order within each type: c, b, then a.
        assertTrue(paper.text, paper.text.matches("(?s)单元练习\\s*选择题\\s*1\\.\\s*2\\.\\s*填空题\\s*1\\..*"));
        // is_check was never ticked, so the paper has no answer section.
        assertFalse(paper.text.contains("答 案"));
        assertPictures(paper, 1, picture(c), picture(b), picture(a));
        History made = GreenDaoUtils.queryWeekHistory(userId, GRADE).get(0);
        // The history keeps the ids in paper order, not tick order.
        assertEquals(c.getId() + "," + b.getId() + "," + a.getId(), made.getTestids());

        // A second paper of the same name leaves the first one as it is.
        long size = pdf.length();
        MakeActivity make2 = Robolectric.buildActivity(MakeActivity.class).setup().get();
        RecyclerView list2 = make2.findViewById(R.id.recycle);
        layOut(list2);
        click(list2.getChildAt(0).findViewById(R.id.checkbox));
        click(make2.findViewById(R.id.look));
        LookActivity second = Robolectric.buildActivity(LookActivity.class, next(make2, LookActivity.class)).setup().get();
        ((EditText) second.findViewById(R.id.et_pdf_name)).setText("单元练习");
        click(second.findViewById(R.id.tv_right));
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("已存在"));
        assertEquals("PDF名称[单元练习.pdf]已存在,请修改后操作", ShadowToast.getTextOfLatestToast());
        assertEquals(size, pdf.length());
        // Still one history entry: the refused paper was not recorded.
        assertEquals(1, GreenDaoUtils.queryWeekHistory(userId, GRADE).size());
    }

    @Test
    public void aQuestionLongerThanTwoPagesIsCutPageByPage() throws Exception {
        int userId = teacher("13817000106");
        TestBank q = ownQuestion(userId, "解答题", 1, 0, 1, "第一单元", System.currentTimeMillis(), "长");
        // 3 pages and 1500 pixels long, with no blank row to cut at: a page holds 692 / 0.299 = 2314 pixels.
        ImageIO.write(new BufferedImage(1753, 3 * 2314 + 1500, BufferedImage.TYPE_BYTE_GRAY), "png", new File(q.getImageUri()));
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
        RecyclerView list = make.findViewById(R.id.recycle);
        layOut(list);
        click(list.getChildAt(0).findViewById(R.id.checkbox));
        click(make.findViewById(R.id.look));
        LookActivity look = Robolectric.buildActivity(LookActivity.class, next(make, LookActivity.class)).setup().get();
        ((EditText) look.findViewById(R.id.et_pdf_name)).setText("长题");
        click(look.findViewById(R.id.tv_right));
        waitFor("the PDF", () -> shadowOf(look).peekNextStartedActivity() != null);
        PaperPdf paper = new PaperPdf(new File(next(look, PreviewPdfActivity.class).getStringExtra("pdfPath")));
        List<Integer> heights = new ArrayList<>();
        // Picture 0 is the QR code, so only the following pieces are measured.
        for (BufferedImage piece : paper.images.subList(1, paper.images.size())) heights.add(piece.getHeight());
        assertEquals(Arrays.asList(2314, 2314, 2314, 1500), heights);
    }

    // ---------------------------------------------------------------- what the user does and sees

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the recorded intent, so each call takes the next start in
     * turn. The class check fails the test if another screen was opened.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Picks the entry of a filter list as a user does. */
    private static void select(MakeActivity make, int spinnerId, String entry) {
        Spinner spinner = make.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // A spinner pick calls its listener only after the looper runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list takes the pick
                // pg_bar is gone once the filtered list has been loaded and shown.
                waitFor("the list", () -> make.findViewById(R.id.pg_bar).getVisibility() == View.GONE);
                return;
            }
        }
        // A missing entry fails the test here instead of leaving the old filter in place.
        throw new AssertionError("no " + entry + " in the list");
    }

    /** The creation days (days ago) of the own questions the list shows, top to bottom. */
    private static List<String> shownDates(MakeActivity make) {
        List<String> dates = new ArrayList<>();
        // An empty result hides swipeLayout, and this is reported as no rows.
        if (make.findViewById(R.id.swipeLayout).getVisibility() != View.VISIBLE) return dates;
        RecyclerView list = make.findViewById(R.id.recycle);
        // Rows exist as children only after a measure and layout pass.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            dates.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_create_time)).getText().toString());
        }
        return dates;
    }

    private static List<String> days(long now, int... ago) {
        List<String> dates = new ArrayList<>();
        // Each offset is formatted as a yyyy-MM-dd date in the default time zone. For example, now
        // − 2 × DAY gives the date two days back, as the rows show it. d * DAY is computed in
        // long, so large offsets do not overflow.
        for (int d : ago) dates.add(new SimpleDateFormat("yyyy-MM-dd").format(now - d * DAY));
        return dates;
    }

    /** The cloud questions the list shows (their server ids): all ticked, looked at, and unticked again. */
    private static List<Long> cloudShown(MakeActivity make) {
        List<Long> ids = new ArrayList<>();
        if (make.findViewById(R.id.swipeLayout).getVisibility() != View.VISIBLE) return ids;
        layOut(make.findViewById(R.id.recycle));
        // Select-all plus look is the way to learn every shown question, since LookActivity
        // receives them all as netJson.
        click(make.findViewById(R.id.select_all3));
        click(make.findViewById(R.id.look));
        String netJson = next(make, LookActivity.class).getStringExtra("netJson");
        // Clicking select-all a second time unticks everything, so later filters and checks start
        // with no ticks.
        click(make.findViewById(R.id.select_all3));
        // savetime carries the server id, the same value the tests compare with 1 and 2.
        for (TestBank q : new Gson().fromJson(netJson, TestBank[].class)) ids.add(q.getSavetime());
        // Sorting makes the result independent of the order the server returns.
        Collections.sort(ids);
        return ids;
    }

    /** Opens the knowledge-point pop-up, walks down the levels named and confirms the last. */
    private static void pickKnowPoint(MakeActivity make, String... path) {
        click(make.findViewById(R.id.tv_select_knowpoint));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = pop.getContentView();
        for (String point : path) {
            // The list of the current level is child 1 of the address container. It is fetched
            // again on each step because a click replaces its entries.
            ListView points = (ListView) ((ViewGroup) view.findViewById(R.id.address)).getChildAt(1);
            int at = -1;
            for (int i = 0; i < points.getCount(); i++) {
                CustomClassification c = (CustomClassification) points.getItemAtPosition(i);
                // Level-one entries keep their name in knowPoint and deeper entries in knowPoint2.
                // The last matching position is used, and at stays −1 when nothing matches.
                if (point.equals(c.getState() == 1 ? c.getKnowPoint() : c.getKnowPoint2())) at = i;
            }
            points.performItemClick(null, at, at);
            // The click's next level is shown only after the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Confirming applies the last level walked to the list, which then reloads.
        click(view.findViewById(R.id.tv_confirm_knowPoint));
        waitFor("the list", () -> make.findViewById(R.id.pg_bar).getVisibility() == View.GONE);
    }

    private static BufferedImage picture(TestBank q) throws IOException {
        return ImageIO.read(new File(q.getImageUri()));
    }

    /** The paper's pictures from the given one on (the first is the QR code) are the given ones, in order. */
    private static void assertPictures(PaperPdf paper, int from, BufferedImage... expected) {
        // The count check makes sure the paper has no pictures beyond the expected ones.
        assertEquals(from + expected.length, paper.images.size());
        for (int i = 0; i < expected.length; i++) {
            assertTrue("picture " + (from + i), PaperPdf.shows(paper.images.get(from + i), expected[i]));
        }
    }
}
