/*
 * Checks grade and subject management on MainActivity's home tab and in SettingActivity, then
 * verifies the results through GreenDaoUtils queries and the curGrade preference. Grades are added
 * by following the intent each screen starts into MyInfoActivity (addGrade), and subjects through
 * the add picker. Deletions go through the grade list's delete view or a long press, each
 * confirmed in a dialog. The checks show that deleting a subject or grade also removes its
 * questions and units, and that when the current grade goes, the first grade left becomes current.
 * LocalBank helpers drive the popups, rows and item taps.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.customer.MyInfoActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Job 9: grades and subjects on the home tab (and the same in SettingActivity). */
public class GradesAndSubjectsJobTest extends LocalBankTest {

    private static ListView gradePopup(TextView tvGrade) {
        // The grade list is looked up in the popup that the click opens, so the click must come
        // first.
        click(tvGrade);
        return LocalBank.popup().findViewById(R.id.grade_list);
    }

    /** Adds a grade with its subjects in MyInfoActivity, started by the intent the caller sent. */
    private static void addGrade(Intent intent, String grade, int... subjects) {
        // The intent must target MyInfoActivity with flag 1; these asserts fail early if the tap
        // opened something else.
        assertEquals(MyInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("flag", 0));
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        GridView grades = info.findViewById(R.id.gv_grade);
        // Grade cells are matched by their text, so the grade's position in gv_grade does not
        // matter; subjects are tapped by index.
        for (int i = 0; i < grades.getCount(); i++) {
            if (grade.equals(grades.getItemAtPosition(i))) {
                LocalBank.tapItem(grades, i);
            }
        }
        for (int subject : subjects) {
            LocalBank.tapItem(info.findViewById(R.id.gv_subject), subject);
        }
        click(info.findViewById(R.id.btn_save));
        // Saving is expected to finish MyInfoActivity.
        assertTrue(info.isFinishing());
    }

    @Test
    public void homeTabAddsPicksAndDeletesGradesAndSubjects() throws Exception {
        int uid = LocalBank.signIn("13812000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView tvGrade = main.findViewById(R.id.tv_grade);
        GridView subjects = main.findViewById(R.id.gridView);
        // With no grade, tvGrade shows the placeholder text.
        assertEquals(" 年  级 ...", tvGrade.getText().toString());

        // no grade yet: the grade list holds only "添加年级", which opens MyInfoActivity
        ListView grades = gradePopup(tvGrade);
        assertEquals(1, grades.getCount());
        click(LocalBank.row(grades, 0).findViewById(R.id.item_grade));
        addGrade(shadowOf(main).getNextStartedActivity(), "三年级", 0, 2); // 语文, 数学
        // The home tab shows the new grade only after pause and resume, as on returning from
        // MyInfoActivity.
        controller.pause().resume();
        assertEquals("三年级...", tvGrade.getText().toString());
        assertEquals(3, subjects.getCount()); // 语文, 数学, 添加

        // With one grade in the list, row 1 is the "添加年级" row.
        click(LocalBank.row(gradePopup(tvGrade), 1).findViewById(R.id.item_grade));
        addGrade(shadowOf(main).getNextStartedActivity(), "一年级", 1); // 英语
        controller.pause().resume();
        // The grade added last becomes the one shown.
        assertEquals("一年级...", tvGrade.getText().toString());

        // pick a grade: the list is in school order, the add row last
        grades = gradePopup(tvGrade);
        assertEquals(Arrays.asList("一年级", "三年级", "添加年级"),
                Arrays.asList(grades.getItemAtPosition(0), grades.getItemAtPosition(1), grades.getItemAtPosition(2)));
        // Row 1 is 三年级 because 一年级 sorts before it; picking it writes curGrade and loads its
        // subjects.
        click(LocalBank.row(grades, 1).findViewById(R.id.item_grade));
        assertEquals("三年级", PrefUtils.getString(main, "curGrade", ""));
        assertEquals("数学", subjects.getItemAtPosition(1));

        // the add tile opens the picker: built-in subjects not yet added, and custom ones
        LocalBank.tapItem(subjects, subjects.getCount() - 1);
        android.view.View picker = LocalBank.popup();
        GridView builtIn = picker.findViewById(R.id.default_list);
        assertEquals(7, builtIn.getCount());
        assertEquals("物理", builtIn.getItemAtPosition(1));
        // One built-in subject (物理, index 1) and one custom subject (书法) are chosen; save writes
        // both after the existing two, in that order.
        LocalBank.tapItem(builtIn, 1);
        ((EditText) picker.findViewById(R.id.et_subject)).setText("书法");
        click(picker.findViewById(R.id.btn_ok));
        click(picker.findViewById(R.id.save));
        assertEquals(Arrays.asList("语文", "数学", "物理", "书法"), GreenDaoUtils.querySubjectArr(uid, "三年级"));
        // Five cells: four subjects plus the add tile.
        assertEquals(5, subjects.getCount());

        // long-press delete a subject: its questions and units go with it
        LocalBank.question("三年级", "数学", "选择题", 1, "第一单元", "");
        LocalBank.question("三年级", "语文", "填空题", 1, "第一单元", "");
        LocalBank.longPressItem(subjects, 1);
        LocalBank.confirm();
        assertEquals(Arrays.asList("语文", "物理", "书法"), GreenDaoUtils.querySubjectArr(uid, "三年级"));
        assertEquals(0, GreenDaoUtils.queryTestBankBycondition(uid, "三年级", "数学", null, 0, null).size());
        assertEquals(0, GreenDaoUtils.queryUnitNameByCondition(uid, "三年级", "数学", 0, null).size());
        assertEquals(1, GreenDaoUtils.queryTestBankBycondition(uid, "三年级", "语文", null, 0, null).size());
        // Four cells: three subjects plus the add tile.
        assertEquals(4, subjects.getCount());

        // delete the grade from the list: its subjects, questions and units go, the first grade left is current
        click(LocalBank.row(gradePopup(tvGrade), 1).findViewById(R.id.img));
        LocalBank.confirm();
        assertEquals(Arrays.asList("一年级"), GreenDaoUtils.queryGrades(uid));
        assertEquals(0, GreenDaoUtils.queryTestBankBycondition(uid, "三年级", null, null, 0, null).size());
        assertEquals(0, GreenDaoUtils.queryUnitNameByCondition(uid, "三年级", null, 0, null).size());
        assertEquals("一年级...", tvGrade.getText().toString());
        // curGrade now holds 一年级, the only grade left.
        assertEquals("一年级", PrefUtils.getString(RuntimeEnvironment.getApplication(), "curGrade", ""));
        assertEquals("英语", subjects.getItemAtPosition(0));
    }

    @Test
    public void settingsAddPickAndDeleteGradesAndSubjects() throws Exception {
        int uid = LocalBank.signIn("13812000005");
        // The grades are set up out of school order; the position-2 check shows SettingActivity
        // lists them in school order, with 五年级 last.
        LocalBank.grade("三年级", "语文");
        LocalBank.grade("一年级", "英语");
        LocalBank.grade("五年级", "数学", "物理");
        LocalBank.question("五年级", "数学", "选择题", 1, "第一单元", "");
        LocalBank.question("一年级", "英语", "选择题", 1, "第一单元", "");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        GridView grades = setting.findViewById(R.id.gg_list);
        GridView subjects = setting.findViewById(R.id.gs_list);
        assertEquals(3, grades.getCount());
        assertEquals("五年级", grades.getItemAtPosition(2));
        // The subject grid opens on 五年级's subjects, 数学 and 物理.
        assertEquals(Arrays.asList("数学", "物理"), Arrays.asList(subjects.getItemAtPosition(0), subjects.getItemAtPosition(1)));

        // add a grade through MyInfoActivity; it shows on return
        click(setting.findViewById(R.id.add_grade));
        addGrade(shadowOf(setting).getNextStartedActivity(), "高一", 2);
        // A full stop and restart cycle, as on returning from MyInfoActivity; grades is then
        // looked up again rather than reused.
        controller.pause().stop().restart().start().resume();
        grades = setting.findViewById(R.id.gg_list);
        assertEquals(4, grades.getCount());

        // pick a grade: its subjects show and it becomes current
        LocalBank.tapItem(grades, 0);
        assertEquals("一年级", PrefUtils.getString(setting, "curGrade", ""));
        assertEquals("英语", setting.<GridView>findViewById(R.id.gs_list).getItemAtPosition(0));

        // add subjects from the picker
        click(setting.findViewById(R.id.add_subject));
        android.view.View picker = LocalBank.popup();
        GridView builtIn = picker.findViewById(R.id.default_list);
        // Eight built-in entries are offered for 一年级; index 0 is 语文.
        assertEquals(8, builtIn.getCount());
        LocalBank.tapItem(builtIn, 0); // 语文
        ((EditText) picker.findViewById(R.id.et_subject)).setText("英语");
        click(picker.findViewById(R.id.btn_ok)); // already there: refused
        ((EditText) picker.findViewById(R.id.et_subject)).setText("书法");
        click(picker.findViewById(R.id.btn_ok));
        click(picker.findViewById(R.id.save));
        // The new subjects follow the existing 英语 in the order they were added, and the refused
        // duplicate adds nothing.
        assertEquals(Arrays.asList("英语", "语文", "书法"), GreenDaoUtils.querySubjectArr(uid, "一年级"));
        assertEquals(3, setting.<GridView>findViewById(R.id.gs_list).getCount());

        // long-press a subject: it goes with its questions and units
        LocalBank.longPressItem(setting.findViewById(R.id.gs_list), 0);
        LocalBank.confirm();
        assertEquals(Arrays.asList("语文", "书法"), GreenDaoUtils.querySubjectArr(uid, "一年级"));
        assertEquals(0, GreenDaoUtils.queryTestBankBycondition(uid, "一年级", "英语", null, 0, null).size());
        assertEquals(0, GreenDaoUtils.queryUnitNameByCondition(uid, "一年级", "英语", 0, null).size());

        // long-press a grade: it goes with its subjects, questions and units; the first grade left is current
        LocalBank.longPressItem(grades, 2); // 五年级
        LocalBank.confirm();
        // getOrderGrade puts the remaining grades in school order before they are compared.
        assertEquals(Arrays.asList("一年级", "三年级", "高一"), RealPathFromUriUtils.getOrderGrade(GreenDaoUtils.queryGrades(uid)));
        assertEquals(0, GreenDaoUtils.queryTestBankBycondition(uid, "五年级", null, null, 0, null).size());
        assertEquals(0, GreenDaoUtils.queryUnitNameByCondition(uid, "五年级", null, 0, null).size());
        // curGrade is 一年级, the first grade left in school order.
        assertEquals("一年级", PrefUtils.getString(setting, "curGrade", ""));
        // the grade now in the deleted one's place can be picked
        LocalBank.tapItem(grades, 2);
        assertEquals("高一", PrefUtils.getString(setting, "curGrade", ""));
        assertEquals("数学", setting.<GridView>findViewById(R.id.gs_list).getItemAtPosition(0));
    }
}
