/*
 * Drives one full paper marking from the home tab. A paper recorded now and one recorded 8 days
 * ago are stored, and MainActivity's feedback entry leads to FeedbackActivity, which is expected
 * to list only the recent paper. SubjectFeedbackActivity then marks its three questions, and each
 * question's counts, bank id and latest DetailHistory state are checked. Finally the paper list is
 * resumed to show that the marked paper has left it.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.DetailHistory;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.utils.GreenDaoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Job 19: marking a paper made in the last 7 days, from the home tab's feedback entry. */
public class MarkPaperJobTest extends LocalBankTest {

    /**
     * Returns the state of the question's last DetailHistory row, the one the latest marking
     * wrote; with no rows, get(-1) throws.
     */
    private static int state(int uid, TestBank tb) {
        List<DetailHistory> rows = GreenDaoUtils.queryDetailHistorys(uid, tb.getId());
        return rows.get(rows.size() - 1).getState();
    }

    @Test
    public void marksEachQuestionOfAUsedPaper() throws Exception {
        int uid = LocalBank.signIn("13812000004");
        LocalBank.grade("三年级", "数学");
        // q1's answer "A~" is what the answer screen below shows with its first choice box
        // checked; q3 sits in bank 2 with no unit.
        TestBank q1 = LocalBank.question("三年级", "数学", "选择题", 1, "第一单元", "A~");
        TestBank q2 = LocalBank.question("三年级", "数学", "填空题", 1, "第一单元", "");
        TestBank q3 = LocalBank.question("三年级", "数学", "填空题", 2, null, "");
        // papers as LookActivity records them: one made now, one 8 days ago
        String ids = q1.getId() + "," + q2.getId() + "," + q3.getId();
        long now = System.currentTimeMillis();
        GreenDaoUtils.insertHistory(new History(null, uid, "数学", "三年级", now, ids, 1,
                GlobalConstants.savePdfPath + "数学练习.pdf"));
        // 8 days back: 8 × 24 × 3600 × 1000 = 691,200,000 ms, past the 7-day window; the final
        // long factor makes the product a long.
        GreenDaoUtils.insertHistory(new History(null, uid, "数学", "三年级", now - 8 * 24 * 3600 * 1000L, ids, 1,
                GlobalConstants.savePdfPath + "旧卷.pdf"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.feedback));
        assertEquals(FeedbackActivity.class, nextActivity(main));
        ActivityController<FeedbackActivity> papers = Robolectric.buildActivity(FeedbackActivity.class).setup();
        ListView list = papers.get().findViewById(R.id.list);
        // Only the paper from the last 7 days is listed.
        assertEquals(1, list.getCount());
        View row = LocalBank.row(list, 0);
        assertEquals("数学练习.pdf", ((TextView) row.findViewById(R.id.pdf_name)).getText().toString());
        // count shows the number of ids in the paper, 3, and isall stays hidden because none of
        // its questions is deleted.
        assertEquals("3", ((TextView) row.findViewById(R.id.count)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.isall).getVisibility());

        LocalBank.tapItem(list, 0);
        Intent open = shadowOf(papers.get()).getNextStartedActivity();
        assertEquals(SubjectFeedbackActivity.class.getName(), open.getComponent().getClassName());
        SubjectFeedbackActivity mark = Robolectric.buildActivity(SubjectFeedbackActivity.class, open).setup().get();
        RecyclerView questions = mark.findViewById(R.id.list);
        assertEquals(3, questions.getAdapter().getItemCount());
        View first = LocalBank.item(questions, 0);
        assertEquals("选择题", ((TextView) first.findViewById(R.id.tv_test_type)).getText().toString());
        assertEquals("第 1 题", ((TextView) first.findViewById(R.id.tv_test_order)).getText().toString());
        // Numbering runs within each question type: q1 is 第 1 题 among 选择题, and q3 is 第 2 题 as the
        // second 填空题 after q2.
        assertEquals("第 2 题", ((TextView) LocalBank.item(questions, 2).findViewById(R.id.tv_test_order)).getText().toString());

        // its answer is shown read-only
        click(first.findViewById(R.id.look_ask));
        Intent look = shadowOf(mark).getNextStartedActivity();
        // flag 0 opens AskActivity for viewing only, so its save button is hidden.
        assertEquals(0, look.getIntExtra("flag", -1));
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, look).setup().get();
        assertEquals(View.GONE, ask.findViewById(R.id.save_ask).getVisibility());
        assertTrue(((android.widget.CheckBox) ask.findViewById(R.id.ch1)).isChecked());
        // q2 has an empty answer, so its look button is INVISIBLE.
        assertEquals(View.INVISIBLE, LocalBank.item(questions, 1).findViewById(R.id.look_ask).getVisibility());

        // q1 right (as preset), q2 wrong, q3 (from the error bank) right
        click(LocalBank.item(questions, 1).findViewById(R.id.no));
        // Commit then confirm stores the marking and finishes the screen.
        click(mark.findViewById(R.id.commit));
        LocalBank.confirm();
        assertTrue(mark.isFinishing());

        TestBank r1 = GreenDaoUtils.getTestBankById(q1.getId());
        TestBank r2 = GreenDaoUtils.getTestBankById(q2.getId());
        TestBank r3 = GreenDaoUtils.getTestBankById(q3.getId());
        // q1 and q3 each gain one right answer and sit in bank 1, q3 having been moved out of bank
        // 2; q2 gains one error and moves to bank 2.
        assertEquals(1, r1.getCorrectnums());
        assertEquals(1, r1.getBankid());
        assertEquals(1, r2.getErrornums());
        assertEquals(2, r2.getBankid());
        assertEquals(1, r3.getCorrectnums());
        assertEquals(1, r3.getBankid());
        assertEquals(1, state(uid, q1));
        assertEquals(2, state(uid, q2));
        assertEquals(1, state(uid, q3));
        assertEquals(0, GreenDaoUtils.queryWeekHistory(uid, "三年级").size());

        // back on the list: the marked paper is gone
        papers.pause().stop().restart().start().resume();
        // Driving the list back through pause, stop, restart and resume reloads it; the marked
        // paper no longer shows, so the empty view appears.
        assertEquals(View.VISIBLE, papers.get().findViewById(R.id.nodata).getVisibility());
    }
}
