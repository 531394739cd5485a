/*
 * Checks homework rules under Robolectric: member counting by PackageUtils.getValidMemberNum over
 * "&"-separated id strings, the per-question rows HomeworkAccuracyActivity builds from marked
 * submissions, CheckPngActivity's confirm button on a paper with no questions, and the rows
 * HomeworkMessageAdapter draws for messages parsed from JSON. Intents pass through
 * Screens.delivered first, so each activity receives parceled copies of its extras.
 * Screens.rowTexts, row and texts then read what the list rows show.
 */
package com.selvovo.lmd.homework;

import static com.selvovo.lmd.homework.Screens.row;
import static com.selvovo.lmd.homework.Screens.rowTexts;
import static com.selvovo.lmd.homework.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.homework.activity.CheckPngActivity;
import com.selvovo.lmd.homework.activity.HomeworkAccuracyActivity;
import com.selvovo.lmd.homework.bean.HomeworkGroup;
import com.selvovo.lmd.homework.bean.HomeworkMessage;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.homework.view.HomeworkMessageAdapter;
import com.selvovo.lmd.utils.PackageUtils;
import com.solidfire.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the homework jobs rest on: who counts as a member, accuracy per question, what a message shows. */
public class HomeworkRulesTest extends AppTest {

    /**
     * The member ids go in memberIds and the ids still waiting go in reserved1, which is where
     * getValidMemberNum, as the next test asserts, finds the members to leave out.
     */
    private static HomeworkGroup group(String memberIds, String waiting) {
        HomeworkGroup g = new HomeworkGroup();
        g.setMemberIds(memberIds);
        g.setReserved1(waiting);
        return g;
    }

    @Test
    public void aClassCountsItsMembersOnceAndLeavesOutThoseStillWaiting() {
        // Id 7 appears twice yet the count is 3, so a repeated id counts once.
        assertEquals(3, PackageUtils.getValidMemberNum(group("&1&7&9&7&", "")));
        assertEquals(2, PackageUtils.getValidMemberNum(group("&1&7&9&", "&9&")));
        // The waiting list names 7 twice and 9 once, and 1 member is left, so a waiting id listed
        // twice still removes only that one member.
        assertEquals(1, PackageUtils.getValidMemberNum(group("&1&7&9&", "&7&9&7&")));
        // Empty strings give 0, not a count of one empty id.
        assertEquals(0, PackageUtils.getValidMemberNum(group("", "")));
    }

    /**
     * Five fields joined by "&@#&": school, class, member, the comma-separated marks and a last
     * fixed field; the marks are the fourth field, read one position per question.
     */
    private static HomeworkText marked(String member, String results) {
        HomeworkText t = new HomeworkText();
        t.setHomeworkSource("二十中学&@#&初一(2)班&@#&" + member + "&@#&" + results + "&@#&-1,-2,-3");
        return t;
    }

    @Test
    public void accuracyIsCountedPerQuestionOverTheMarkedSubmissions() {
        // Traced per question, a mark of 1 counts as right and 0 as wrong, while 丙's lone "2" and
        // 丁's empty second mark count as neither; question 1 has 1,0,2,1, giving 1 wrong, 2 right
        // and 2 of 3 shown as 67%.
        ArrayList<HomeworkText> texts = new ArrayList<>(Arrays.asList(marked("甲", "1,0,1"), marked("乙", "0,0,1"),
                marked("丙", "2"), marked("丁", "1,,0")));
        HomeworkAccuracyActivity screen = Robolectric.buildActivity(HomeworkAccuracyActivity.class,
                Screens.delivered(new Intent().putParcelableArrayListExtra("accuracyTextList", texts))).setup().get();
        assertEquals(Arrays.asList(Arrays.asList("试题 1", "错1对2", "正确率67%"), Arrays.asList("试题 2", "错2对0", "正确率0%"),
                Arrays.asList("试题 3", "错1对2", "正确率67%")), rowTexts(screen.findViewById(R.id.rc_list)));
    }

    @Test
    public void accuracyKeepsEachQuestionInItsRowWhenSubmissionsDifferInLength() {
        // Question 2 is empty in both submissions and gets no row, yet the rows after it keep the
        // numbers 3 and 4; question 4 exists only in 乙's marks and counts one right for 100%.
        ArrayList<HomeworkText> texts = new ArrayList<>(Arrays.asList(marked("甲", "1,,0"), marked("乙", "0,,1,1")));
        HomeworkAccuracyActivity screen = Robolectric.buildActivity(HomeworkAccuracyActivity.class,
                Screens.delivered(new Intent().putParcelableArrayListExtra("accuracyTextList", texts))).setup().get();
        assertEquals(Arrays.asList(Arrays.asList("试题 1", "错1对1", "正确率50%"), Arrays.asList("试题 3", "错1对1", "正确率50%"),
                Arrays.asList("试题 4", "错0对1", "正确率100%")), rowTexts(screen.findViewById(R.id.rc_list)));
    }

    @Test
    public void confirmingTheMarksOfAHomeworkWithoutQuestionsMarksNothing() {
        HomeworkText homework = new HomeworkText(), answer = new HomeworkText();
        homework.setHomeworkSource("二十中学&@#&初一(2)班&@#&王老师&@#&2&@#&"); // a made paper whose question list is empty
        answer.setHomeworkSource("二十中学&@#&初一(2)班&@#&小明");
        answer.setHomeworkUrl("");
        CheckPngActivity marks = Robolectric.buildActivity(CheckPngActivity.class, Screens.delivered(new Intent()
                .putExtra("checkHomewrokText", answer).putExtra("teacherHomewrokText", homework))).setup().get();
        // The only check is that confirming leaves the screen open rather than finishing it.
        click(marks.findViewById(R.id.tv_handle));
        assertFalse(marks.isFinishing());
    }

    /**
     * The title is repeated as the first content field, and the content ends with a trailing
     * "&@#&"; Gson fills HomeworkMessage by the field names messageType, state, messageTitle and
     * messageContent.
     */
    private static HomeworkMessage message(int type, int state, String... fields) {
        String json = "{\"messageType\":" + type + ",\"state\":" + state + ",\"messageTitle\":\"" + fields[0]
                + "\",\"messageContent\":\"" + String.join("&@#&", fields) + "&@#&\"}";
        return new Gson().fromJson(json, HomeworkMessage.class);
    }

    @Test
    public void aMessageShowsItsContentFieldsAndWhatIsLeftToDo() {
        // Type 1 is a join request, pending with state 0 and answered with state 1 plus an extra
        // "已拒绝" field; for types 2 and 3 the asserts below show state 1 as 已读 and state 0 as 未读.
        List<HomeworkMessage> messages = new ArrayList<>(Arrays.asList(
                message(1, 0, "加入班级申请", "申请人:", "甲", "申请班级:", "二十中学-初一(2)班", "申请时间:", "2024-03-01 08:00:00"),
                message(1, 1, "加入班级申请", "申请人:", "乙", "申请班级:", "二十中学-初一(2)班", "申请时间:", "2024-03-01 08:00:00", "已拒绝"),
                message(2, 1, "作业通知", "通知者:", "王老师", "通知内容:", "请尽快提交[第一单元练习]作业.", "通知时间:", "2024-03-02"),
                message(3, 0, "作业批改", "批改者:", "王老师", "批改内容:", "第二题再想想", "批改时间:", "2024-03-03")));
        // A bare activity hosts the adapter so the rows inflate outside any app screen; without a
        // layout manager the RecyclerView would lay out no rows for Screens.row to find.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new HomeworkMessageAdapter(host, messages));
        host.setContentView(list);

        View pending = row(list, "甲");
        // Texts come in layout order, so the three labels precede their three values, and a
        // pending request ends with both the refuse and the agree button.
        assertEquals(Arrays.asList("加入班级申请", "申请人:", "申请班级:", "申请时间:", "甲", "二十中学-初一(2)班",
                "2024-03-01 08:00:00", "拒绝", "同意"), texts(pending));
        View refused = row(list, "乙");
        // For the refused request the agree button is only made invisible, keeping its space, and
        // the refuse button carries the message's extra field text.
        assertEquals(View.INVISIBLE, refused.findViewById(R.id.tv_agree).getVisibility());
        assertEquals("已拒绝", ((TextView) refused.findViewById(R.id.tv_refuse)).getText().toString());
        assertEquals(Arrays.asList("作业通知", "通知者:", "通知内容:", "通知时间:", "王老师", "请尽快提交[第一单元练习]作业.",
                "2024-03-02", "已读"), texts(row(list, "作业通知")));
        assertEquals("未读", ((TextView) row(list, "作业批改").findViewById(R.id.tv_read_state)).getText().toString());
    }
}
