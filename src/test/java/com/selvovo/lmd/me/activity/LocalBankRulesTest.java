/*
 * Exercises the rules behind the local question bank through real activities built by Robolectric:
 * deleting subjects and grades from MainActivity, marking papers in SubjectFeedbackActivity, and
 * removing a question whose picture file is missing. Each test signs in its own user and seeds
 * rows with the LocalBank helpers. It then drives the screens with clicks, list taps and dialog
 * confirms, and checks the GreenDao tables and the "curGrade" preference directly. The mark helper
 * is shared by the two marking tests, and states reads back the DetailHistory rows a marking
 * writes.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.customer.MyInfoActivity;
import com.selvovo.lmd.greendao.bean.DetailHistory;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the local bank jobs: cascade deletes, error-bank moves, right/wrong counting. */
public class LocalBankRulesTest extends LocalBankTest {

    /**
     * All twelve grade names; the twelve-grade test stores one subject under each and expects the
     * grade popup's row 11 to be "高三", the last entry here.
     */
    private static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级",
            "九年级", "高一", "高二", "高三"};

    /**
     * Collects the state of every DetailHistory row stored for one question of the user, in the
     * order queryDetailHistorys returns them. An empty list means the question was never recorded;
     * the assertions compare against lists such as [4, 2].
     */
    private static List<Integer> states(int uid, TestBank tb) {
        List<Integer> states = new ArrayList<>();
        for (DetailHistory row : GreenDaoUtils.queryDetailHistorys(uid, tb.getId())) {
            states.add(row.getState());
        }
        return states;
    }

    /** Marks a paper's questions in SubjectFeedbackActivity as FeedbackActivity opens it: wrong at the given rows. */
    private static void mark(Intent open, int... wrongRows) {
        // setup() takes the activity through create, start and resume, so its question list is
        // already filled from the intent's "ids" and "id" extras before any row is tapped.
        SubjectFeedbackActivity mark = Robolectric.buildActivity(SubjectFeedbackActivity.class, open).setup().get();
        RecyclerView questions = mark.findViewById(R.id.list);
        for (int row : wrongRows) {
            // Only the listed rows are switched to wrong; every other row is committed in the
            // state the screen gives it at start.
            click(LocalBank.item(questions, row).findViewById(R.id.no));
        }
        click(mark.findViewById(R.id.commit));
        // Commit asks for confirmation in a dialog, and the marking goes through only once its
        // positive button is pressed here.
        LocalBank.confirm();
    }

    @Test
    public void subjectDeletesStayInTheirGradeAndTheLastSubjectTakesTheGrade() throws Exception {
        // Both grades get one math question; since question() also makes a "已掌握错题" unit for each
        // grade and subject, each grade ends up with two unit rows.
        int uid = LocalBank.signIn("13812000011");
        LocalBank.grade("一年级", "数学");
        LocalBank.grade("三年级", "数学");
        LocalBank.question("一年级", "数学", "选择题", 1, "第一单元", "");
        LocalBank.question("三年级", "数学", "选择题", 1, "第一单元", "");
        // Makes 三年级 the grade MainActivity opens with, so the subject grid at position 0 holds
        // 三年级's 数学.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "curGrade", "三年级");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView subjects = main.findViewById(R.id.gridView);
        TextView tvGrade = main.findViewById(R.id.tv_grade);

        // Deleting 三年级's only subject must leave 一年级 untouched: its question, both its unit rows,
        // and its place as the only grade, which then becomes current.
        LocalBank.longPressItem(subjects, 0);
        LocalBank.confirm();
        assertEquals(1, GreenDaoUtils.queryTestBankBycondition(uid, "一年级", "数学", null, 0, null).size());
        assertEquals(2, GreenDaoUtils.queryUnitNameByCondition(uid, "一年级", "数学", 0, null).size());
        assertEquals(Arrays.asList("一年级"), GreenDaoUtils.queryGrades(uid));
        // The label shows the current grade followed by "...".
        assertEquals("一年级...", tvGrade.getText().toString());

        // the only grade's last subject: no grade is left to be current
        LocalBank.longPressItem(subjects, 0);
        LocalBank.confirm();
        assertEquals(0, GreenDaoUtils.queryGrades(uid).size());
        // With no grade left the preference is written as an empty string, which is why the "x"
        // default does not come back.
        assertEquals("", PrefUtils.getString(main, "curGrade", "x"));
        assertEquals(" 年  级 ...", tvGrade.getText().toString());
        // With no grade, tapping a subject cell only raises a toast asking the user to add a grade
        // first.
        LocalBank.tapItem(subjects, 0);
        assertEquals("请先添加年级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAllTwelveGradesTheLastGradeIsPickedAndDeleted() throws Exception {
        int uid = LocalBank.signIn("13812000012");
        for (String grade : GRADES) {
            LocalBank.grade(grade, "语文");
        }
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "curGrade", "一年级");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tvGrade = main.findViewById(R.id.tv_grade);
        // Tapping the grade label opens a popup listing every stored grade; with all twelve stored
        // it holds 12 rows and no add row.
        click(tvGrade);
        ListView grades = LocalBank.popup().findViewById(R.id.grade_list);
        assertEquals(12, grades.getCount());
        click(LocalBank.row(grades, 11).findViewById(R.id.item_grade));
        // Picking a stored grade only switches curGrade; no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("高三", PrefUtils.getString(main, "curGrade", ""));

        click(tvGrade);
        grades = LocalBank.popup().findViewById(R.id.grade_list);
        // The reopened popup shows a delete icon on the current grade's row, and tapping it then
        // confirming removes that grade.
        assertEquals(View.VISIBLE, LocalBank.row(grades, 11).findViewById(R.id.img).getVisibility());
        click(LocalBank.row(grades, 11).findViewById(R.id.img));
        LocalBank.confirm();
        assertEquals(11, GreenDaoUtils.queryGrades(uid).size());
        click(tvGrade);
        grades = LocalBank.popup().findViewById(R.id.grade_list);
        // With 11 grades the popup appends an add row at index 11, and tapping it opens
        // MyInfoActivity instead of switching grade.
        assertEquals("添加年级", grades.getItemAtPosition(11));
        click(LocalBank.row(grades, 11).findViewById(R.id.item_grade));
        assertEquals(MyInfoActivity.class, nextActivity(main));
    }

    @Test
    public void cloudQuestionsMarkedWrongJoinTheErrorBankOfTheCurrentGrade() throws Exception {
        int uid = LocalBank.signIn("13812000013");
        LocalBank.grade("三年级", "数学");
        // a shared paper's questions as PackageUtils.coverData stores them: no grade, the cloud id as savetime
        TestBank physics = LocalBank.cloudQuestion("物理", "选择题", 501);
        // known gets the cloud id 502 that copy is given below, so the two rows share a savetime.
        TestBank known = LocalBank.cloudQuestion("数学", "填空题", 502);
        TestBank right = LocalBank.cloudQuestion("数学", "填空题", 503);
        TestBank copy = LocalBank.question("三年级", "数学", "填空题", 1, "第一单元", "");
        // Copy is a graded local question carrying savetime 502; the assertions expect marking
        // known wrong to be counted on copy, leaving known without a grade or any DetailHistory.
        copy.setSavetime(502);
        GreenDaoUtils.updateTestBank(copy);
        String ids = physics.getId() + "," + known.getId() + "," + right.getId();
        // The ids string lists the three cloud questions comma-separated in paper order, and this
        // History row's id is passed as the "id" extra.
        long paper = GreenDaoUtils.insertHistory(new History(null, uid, "物理", "三年级", System.currentTimeMillis(), ids, 1, "物理练习.pdf"));

        // Rows 0 and 1, physics and known, are marked wrong; row 2, right, keeps its starting
        // state.
        mark(new Intent(RuntimeEnvironment.getApplication(), SubjectFeedbackActivity.class)
                .putExtra("ids", ids).putExtra("id", paper), 0, 1);

        // physics had no grade, so marking it wrong gives it the current grade 三年级, moves it to
        // bank 2 under "已掌握错题", and adds 物理 to that grade's subjects.
        TestBank p = GreenDaoUtils.getTestBankById(physics.getId());
        assertEquals("三年级", p.getGrade());
        assertEquals(2, p.getBankid());
        assertEquals(1, p.getErrornums());
        assertEquals("已掌握错题", p.getUnitname());
        assertEquals(Arrays.asList("数学", "物理"), GreenDaoUtils.querySubjectArr(uid, "三年级"));
        // This ungraded question is expected to gain two DetailHistory rows, states 4 then 2,
        // where the graded copy below gains a single row of state 2.
        assertEquals(Arrays.asList(4, 2), states(uid, physics));

        TestBank c = GreenDaoUtils.getTestBankById(copy.getId());
        assertEquals(2, c.getBankid());
        assertEquals(1, c.getErrornums());
        assertEquals(Arrays.asList(2), states(uid, copy));
        assertEquals("", GreenDaoUtils.getTestBankById(known.getId()).getGrade());
        assertEquals(0, states(uid, known).size());

        // A cloud question left right is not changed at all: no correct count and no DetailHistory
        // row.
        TestBank r = GreenDaoUtils.getTestBankById(right.getId());
        assertEquals(0, r.getCorrectnums());
        assertEquals(0, states(uid, right).size());
        assertEquals(0, GreenDaoUtils.queryWeekHistory(uid, "三年级").size());
    }

    @Test
    public void aPaperWithDeletedQuestionsIsMarkedForTheRest() throws Exception {
        int uid = LocalBank.signIn("13812000014");
        LocalBank.grade("三年级", "数学");
        TestBank kept = LocalBank.question("三年级", "数学", "选择题", 1, "第一单元", "");
        TestBank gone = LocalBank.question("三年级", "数学", "选择题", 1, "第一单元", "");
        TestBank alsoGone = LocalBank.question("三年级", "数学", "填空题", 1, "第一单元", "");
        long now = System.currentTimeMillis();
        // Two papers: the first lists kept and gone, the second only alsoGone, so after the
        // deletes below the first has one of its two questions and the second none.
        GreenDaoUtils.insertHistory(new History(null, uid, "数学", "三年级", now, kept.getId() + "," + gone.getId(), 1, "半卷.pdf"));
        GreenDaoUtils.insertHistory(new History(null, uid, "数学", "三年级", now + 1, String.valueOf(alsoGone.getId()), 1, "空卷.pdf"));
        GreenDaoUtils.deleteTestBank(gone);
        GreenDaoUtils.deleteTestBank(alsoGone);

        FeedbackActivity papers = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ListView list = papers.findViewById(R.id.list);
        // Row 0 is expected to be the paper saved at now + 1, whose only question is gone, and row
        // 1 the half-deleted one.
        assertEquals("题目已全部删除", ((TextView) LocalBank.row(list, 0).findViewById(R.id.isall)).getText().toString());
        assertEquals("部分题目已删除", ((TextView) LocalBank.row(list, 1).findViewById(R.id.isall)).getText().toString());
        // A paper whose questions are all deleted cannot be marked: tapping it only shows a toast
        // and starts nothing.
        LocalBank.tapItem(list, 0);
        assertEquals("题目已全部删除，无法反馈", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(papers).getNextStartedActivity());

        LocalBank.tapItem(list, 1);
        // The half paper opens on its remaining question, so marking row 0 wrong lands on kept:
        // one error, one DetailHistory row of state 2, and the paper then shows in the week
        // history.
        mark(shadowOf(papers).getNextStartedActivity(), 0);
        assertEquals(1, GreenDaoUtils.getTestBankById(kept.getId()).getErrornums());
        assertEquals(Arrays.asList(2), states(uid, kept));
        assertEquals(1, GreenDaoUtils.queryWeekHistory(uid, "三年级").size());
    }

    @Test
    public void aQuestionWhosePictureIsGoneIsDeletedAtOnce() throws Exception {
        int uid = LocalBank.signIn("13812000015");
        LocalBank.grade("三年级", "数学");
        TestBank lost = LocalBank.question("三年级", "数学", "选择题", 1, "第一单元", "");
        // Removes only the picture file; the bank row still points at it.
        assertTrue(new File(lost.getImageUri()).delete());
        // TestActivity gets the subject through the "subject" extra and lists the question stored
        // under the current grade 三年级.
        TestActivity test = Robolectric.buildActivity(TestActivity.class,
                new Intent().putExtra("subject", "数学")).setup().get();
        RecyclerView list = test.findViewById(R.id.recycle);
        View row = LocalBank.item(list, 0);
        // Opening a question whose picture is missing shows "图片不存在" and starts no activity.
        click(row.findViewById(R.id.btnQuestion));
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(test).getNextStartedActivity());
        // Deleting still works without the file: the bank row goes and the success toast is shown.
        click(row.findViewById(R.id.btnDelete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(GreenDaoUtils.getTestBankById(lost.getId()));
        assertEquals(0, GreenDaoUtils.queryTestBankBycondition(uid, "三年级", "数学", null, 0, null).size());
    }
}
