/*
 * Drives the homework feature through its activities under Robolectric, signing in as a teacher
 * and students in turn, as the class comment lists. Each step starts or opens a screen, types into
 * its fields, clicks, and waits with waitFor until a toast, a finished activity or a filled list
 * shows that the request came back. Screens started for a result are opened from the intent the
 * caller started. The result is then handed back with Screens.returnResult, so the caller's
 * onActivityResult runs as it would on a device. Each test signs in with its own phone numbers,
 * and some tests also check files against what the cdnBasePath URLs serve.
 */
package com.selvovo.lmd.homework;

import static com.selvovo.lmd.homework.Screens.open;
import static com.selvovo.lmd.homework.Screens.row;
import static com.selvovo.lmd.homework.Screens.rowTexts;
import static com.selvovo.lmd.homework.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.PictureFragment;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.activity.AddGroupActivity;
import com.selvovo.lmd.homework.activity.CheckHomeworkActivity;
import com.selvovo.lmd.homework.activity.CheckHomeworkDetailActivity;
import com.selvovo.lmd.homework.activity.CheckPngActivity;
import com.selvovo.lmd.homework.activity.CreateGroupActivity;
import com.selvovo.lmd.homework.activity.GroupActivity;
import com.selvovo.lmd.homework.activity.HomeworkAccuracyActivity;
import com.selvovo.lmd.homework.activity.HomeworkMainActivity;
import com.selvovo.lmd.homework.activity.HomeworkMessageActivity;
import com.selvovo.lmd.homework.activity.NativePdfActivity;
import com.selvovo.lmd.homework.activity.PreviewPdfActivity;
import com.selvovo.lmd.homework.activity.PublishHomeworkActivity;
import com.selvovo.lmd.homework.activity.submitHomeworkActivity;
import com.selvovo.lmd.homework.activity.submitHomeworkDetailActivity;
import com.selvovo.lmd.me.activity.MakeActivity;
import com.selvovo.lmd.utils.PackageUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs 27 to 33: a teacher's class, a student's join request, homework published, submitted and reviewed. */
public class HomeworkJobTest extends AppTest {
    /**
     * The three accounts the first test switches between with signIn, all with the password "pw".
     * The other tests use numbers of their own so their classes do not mix with these.
     */
    private static final String TEACHER = "13820000001", STUDENT = "13820000002", STUDENT2 = "13820000003";

    /**
     * Looks the field up by id on each call, so it works on any activity passed in. It fails with
     * a ClassCastException if the view is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads Robolectric's record of the most recent toast, so a check must run after the toast it
     * expects and before any later one.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The TabLayout's first child holds the tab views, so child i is the view for tab i. Clicking
     * it selects that tab the way a tap would.
     */
    private static View tabView(Activity a, int i) {
        return ((ViewGroup) ((TabLayout) a.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(i);
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(tabs.getTabAt(i).getText().toString());
        return out;
    }

    /** The activity the given one started last, as the system starts it, kept under control for going back to it. */
    private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later check sees
        // the next start. The class check fails the test if a different screen was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Builds the activity from the intent as Screens.delivered returns it and runs it to the
        // resumed state. The controller is returned so the caller can pause, restart or rebuild
        // the same screen later.
        return Robolectric.buildActivity(cls, Screens.delivered(next)).setup();
    }

    /** The homework landing screen once its lists came back. */
    private static HomeworkMainActivity home() {
        HomeworkMainActivity home = Robolectric.buildActivity(HomeworkMainActivity.class).setup().get();
        // Either layout becoming visible means the class list request has been answered. A user
        // with classes and a user without one both end the wait.
        waitFor("classes", () -> home.findViewById(R.id.ll_group_layout).getVisibility() == View.VISIBLE
                || home.findViewById(R.id.ll_no_group_layout).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The app's home tab, which asks the server for the unread messages when the app comes to the front. */
    private static PictureFragment homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is expected to be the first fragment MainActivity adds. The cast fails if
        // that order changes.
        return (PictureFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Writes a one-paragraph PDF with the OpenPDF Document and PdfWriter, creating parent folders
     * first. The returned file is later compared byte for byte with what the app stored or
     * uploaded.
     */
    private static File pdf(File file, String line) throws Exception {
        file.getParentFile().mkdirs();
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        doc.add(new Paragraph(line));
        doc.close();
        return file;
    }

    private static File jpeg(String name) throws Exception {
        // A 200×120 white image with its own name drawn on it in black. Two photos made this way
        // therefore differ in content as well as in name.
        BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 120);
        g.setColor(Color.BLACK);
        g.drawString(name, 10, 60);
        g.dispose();
        // Saved under DCIM on the emulated external storage, where the picture picker's result
        // paths point.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);
        return file;
    }

    /** Creates a class through CreateGroupActivity as the signed-in user; returns its number as the class list shows it. */
    private static String createClass(String school, String name, String teacher) {
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        type(create, R.id.et_school_name, school);
        type(create, R.id.et_group_name, name);
        type(create, R.id.et_group_massage_name, teacher);
        click(create.findViewById(R.id.bt_apply));
        waitFor("class created", create::isFinishing);
        // Finds the class row by "school - name" on a freshly loaded landing screen. The fourth
        // text of the row reads "班级号:" followed by the number, so stripping the label leaves the
        // number used by join.
        return texts(row(list(home(), R.id.rcList), school + " - " + name)).get(3).replace("班级号:", "");
    }

    /** The signed-in user asks through AddGroupActivity to join the class in the role (1 manager, 2 teacher, 3 student). */
    private static void join(String number, String name, int role) {
        AddGroupActivity join = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        type(join, R.id.et_group_number, number);
        type(join, R.id.et_member_name, name);
        ((Spinner) join.findViewById(R.id.spinner_role)).setSelection(role);
        click(join.findViewById(R.id.bt_apply));
        waitFor("join request", join::isFinishing);
    }

    /** The class's member screen, opened from its row on the homework landing screen. */
    private static GroupActivity members(String className) {
        HomeworkMainActivity home = home();
        click(row(list(home, R.id.rcList), className));
        GroupActivity group = open(home, GroupActivity.class);
        // The member list gets its adapter only when the members arrive, so a non-null adapter
        // ends the wait.
        waitFor("members", () -> list(group, R.id.rc_list).getAdapter() != null);
        return group;
    }

    private static byte[] get(String url) throws Exception {
        // Fetches the URL with a plain OkHttpClient, outside the app's own client, so it works
        // even after OkHttpUtils was given another client. try-with-resources closes the response
        // after its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** Picks a PDF of the phone for the homework: the PDF list, searched, then its preview's 确定. */
    private static void pickFromDevice(PublishHomeworkActivity publish, String search, String name) {
        // The positive button of the source dialog leads to the device file list.
        click(publish.findViewById(R.id.tv_pdf));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // peekNextStartedActivity leaves the intent queued; the copy kept here pairs the list's
        // result with this start in returnResult.
        Intent pick = shadowOf(publish).peekNextStartedActivity();
        NativePdfActivity files = open(publish, NativePdfActivity.class);
        RecyclerView found = list(files, R.id.rv_file_pick);
        // The list fills only after the device scan, so at least one row must be present before
        // searching.
        waitFor("device scanned", () -> found.getAdapter().getItemCount() > 0);
        // Typing the search text narrows the list, so the row with the given name can be found
        // even when other PDFs are newer.
        type(files, R.id.et_file_name, search);
        click(row(found, name));
        Intent look = shadowOf(files).peekNextStartedActivity();
        PreviewPdfActivity preview = open(files, PreviewPdfActivity.class);
        assertEquals("确定", text(preview, R.id.tv_handle));
        // A page height above zero shows that the PDFView has loaded and laid out the chosen file.
        assertTrue(((PDFView) preview.findViewById(R.id.pdf)).getOptimalPageHeight() > 0);
        click(preview.findViewById(R.id.tv_handle));
        // Results go back in order: the preview's 确定 to the file list, which then finishes, and
        // the file list's result to the publish screen.
        Screens.returnResult(files, look, preview);
        assertTrue(files.isFinishing());
        Screens.returnResult(publish, pick, files);
    }

    @Test
    public void classIsCreatedJoinedPublishedSubmittedAndReviewed() throws Exception {
        signIn(TEACHER, "pw");
        HomeworkMainActivity home = home();
        // A teacher who has no class yet sees the no-class layout first.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_group_layout).getVisibility());
        click(home.findViewById(R.id.bt_creat_group));
        CreateGroupActivity create = open(home, CreateGroupActivity.class);
        type(create, R.id.et_school_name, "二十中学");
        type(create, R.id.et_group_name, "初一(2)班");
        type(create, R.id.et_group_massage_name, "王老师");
        click(create.findViewById(R.id.bt_apply));
        waitFor("class created", create::isFinishing);
        assertEquals("二十中学-初一(2)班创建成功", toast());
        // Same school and class name but a different teacher name: the server refuses the class as
        // already existing, and the screen stays open for renaming.
        CreateGroupActivity twice = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        type(twice, R.id.et_school_name, "二十中学");
        type(twice, R.id.et_group_name, "初一(2)班");
        type(twice, R.id.et_group_massage_name, "李老师");
        click(twice.findViewById(R.id.bt_apply));
        waitFor("refusal", () -> toast().contains("已经存在"));
        assertEquals("二十中学-初一(2)班已经存在,请重新命名后创建或加入该班级", toast());
        assertFalse(twice.isFinishing());
        View row = row(list(home(), R.id.rcList), "二十中学 - 初一(2)班");
        // The class number for the student's join request is taken from the row the teacher sees.
        String number = texts(row).get(3).replace("班级号:", "");

        signIn(STUDENT, "pw");
        HomeworkMainActivity studentHome = home();
        click(studentHome.findViewById(R.id.bt_add_group));
        AddGroupActivity join = open(studentHome, AddGroupActivity.class);
        // A class number of "1" is expected to be refused with 该班级不存在. The same screen then
        // retries with the real number.
        type(join, R.id.et_group_number, "1");
        type(join, R.id.et_member_name, "小明");
        ((Spinner) join.findViewById(R.id.spinner_role)).setSelection(3);
        click(join.findViewById(R.id.bt_apply));
        waitFor("unknown class", () -> "该班级不存在".equals(toast()));
        type(join, R.id.et_group_number, number);
        click(join.findViewById(R.id.bt_apply));
        waitFor("join request", join::isFinishing);
        assertEquals("加入班级申请成功,待老师审核", toast());
        View waiting = row(list(home(), R.id.rcList), "二十中学 - 初一(2)班");
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.iv_wait_check).getVisibility());
        // The member count, the row's first text, stays at 1 while the student's request waits.
        // The wait icon marks the pending request.
        assertEquals("1", texts(waiting).get(0)); // the teacher; the student still waits
        signIn(STUDENT2, "pw");
        join(number, "小红", 3);

        // The teacher's home tab tells of the two requests; its ticker opens the messages.
        signIn(TEACHER, "pw");
        PictureFragment tab = homeTab();
        // Two unread messages, one per join request. The ticker joins their titles, each followed
        // by the same run of spaces.
        waitFor("unread messages", () -> PackageUtils.getNoReadMessageNum(tab.getActivity()) == 2);
        TextView ticker = tab.getView().findViewById(R.id.tv_message_scroll);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.ll_message).getVisibility());
        assertEquals("加入班级申请       加入班级申请       ", ticker.getText().toString());
        click(ticker);
        HomeworkMessageActivity messages = open(tab.getActivity(), HomeworkMessageActivity.class);
        RecyclerView rows = list(messages, R.id.rl_message_list);
        waitFor("messages", () -> rows.getAdapter() != null);
        // A request row lists its labels, then the applicant and the class as "school-name"
        // without spaces around the dash.
        View request = row(rows, "小明");
        assertEquals(Arrays.asList("加入班级申请", "申请人:", "申请班级:", "申请时间:", "小明", "二十中学-初一(2)班"),
                texts(request).subList(0, 6));
        click(request.findViewById(R.id.tv_agree));
        waitFor("agreed", () -> "同意加入班级".equals(toast()));
        assertTrue(texts(row(rows, "小明")).contains("已同意"));
        // The agree button becomes INVISIBLE rather than GONE, so the row keeps its layout while
        // showing 已同意.
        assertEquals(View.INVISIBLE, row(rows, "小明").findViewById(R.id.tv_agree).getVisibility());

        // Members: the waiting student is left out of the list and of the count.
        home = home();
        View classRow = row(list(home, R.id.rcList), "二十中学 - 初一(2)班");
        // The count is now 2, the teacher and 小明. 小红's request still waits and is left out of the
        // count and of the member list below.
        assertEquals("2", texts(classRow).get(0));
        click(classRow);
        GroupActivity group = open(home, GroupActivity.class);
        RecyclerView members = list(group, R.id.rc_list);
        waitFor("members", () -> members.getAdapter() != null);
        assertEquals(Arrays.asList(Arrays.asList("管理者", "王老师"), Arrays.asList("学生", "小明")), rowTexts(members));
        assertEquals("解散班级", ((TextView) group.findViewById(R.id.bt_handle_group)).getText().toString());
        // The messages screen opened earlier is still alive, so its rows can be used to agree to
        // 小红's request after the member screen was opened.
        click(row(rows, "小红").findViewById(R.id.tv_agree));
        waitFor("second agreed", () -> texts(row(rows, "小红")).contains("已同意"));
        PictureFragment cleared = homeTab();
        waitFor("no unread messages", () -> PackageUtils.getNoReadMessageNum(cleared.getActivity()) == 0);
        // With both requests answered there are no unread messages, and the message bar is GONE.
        assertEquals(View.GONE, cleared.getView().findViewById(R.id.ll_message).getVisibility());

        // Publish homework with a paper the paper job made (its result: the PDF and the cloud questions' ids).
        home = home();
        click(tabView(home, 2));
        // The homework tab's text before anything is published doubles as the link to the publish
        // screen.
        assertEquals("请发布后查看", ((TextView) home.findViewById(R.id.tv_group)).getText().toString());
        click(home.findViewById(R.id.tv_group));
        PublishHomeworkActivity publish = open(home, PublishHomeworkActivity.class);
        type(publish, R.id.et_homework_title, "第一单元练习");
        type(publish, R.id.et_homework_content, "做完卷子上的两题");
        click(publish.findViewById(R.id.tv_pdf));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the source dialog starts MakeActivity to make a paper, unlike
        // pickFromDevice, which uses the positive one.
        click(choice.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent make = shadowOf(publish).getNextStartedActivity();
        assertEquals(MakeActivity.class.getName(), make.getComponent().getClassName());
        File paper = pdf(new File(GlobalConstants.savePdfPath, "unit1.pdf"), "第一单元练习");
        // Delivers the paper screen's result as this test expects it: code 2, the PDF's path and
        // the cloud question ids. The publish screen then shows only the file name.
        shadowOf(publish).receiveResult(make, 2, new Intent().putExtra("pdfPath", paper.getPath())
                .putExtra("publishTestIds", "-1,-2"));
        assertEquals("unit1.pdf", ((TextView) publish.findViewById(R.id.tv_pdf_name)).getText().toString());
        click(publish.findViewById(R.id.bt_apply));
        waitFor("published", publish::isFinishing);
        assertEquals("新建作业成功", toast());
        home = home();
        click(tabView(home, 2));
        View homework = row(list(home, R.id.rcList), "第一单元练习");
        // The teacher's own homework carries 我发布的 in its row.
        assertTrue(texts(homework).contains("我发布的"));

        // The student opens it, reads its PDF, and submits text and two photos.
        signIn(STUDENT, "pw");
        studentHome = home();
        click(tabView(studentHome, 2));
        homework = row(list(studentHome, R.id.rcList), "第一单元练习");
        assertEquals("未提交", ((TextView) homework.findViewById(R.id.tv_homework_state)).getText().toString());
        click(homework);
        // The controller keeps the intent that opened the homework, so the same screen can be
        // rebuilt later for the teacher's comment.
        ActivityController<submitHomeworkActivity> doIt = controller(studentHome, submitHomeworkActivity.class);
        submitHomeworkActivity submit = doIt.get();
        // 去提交 means nothing has been submitted yet; it turns into 继续提交 after a submission.
        waitFor("no submission yet", () -> "去提交".equals(text(submit, R.id.tv_submit)));
        assertEquals("做完卷子上的两题", text(submit, R.id.tv_homework_content));
        assertEquals("unit1.pdf", text(submit, R.id.tv_pdf_name));
        click(submit.findViewById(R.id.tv_look_pdf));
        PreviewPdfActivity preview = open(submit, PreviewPdfActivity.class);
        File downloaded = new File(GlobalConstants.savePdfPath, "previewPdf.pdf");
        waitFor("PDF downloaded and shown", () -> ((PDFView) preview.findViewById(R.id.pdf)).getOptimalPageHeight() > 0);
        // The preview saves its download as previewPdf.pdf. Equal bytes show the teacher's file
        // made the round trip through the server unchanged.
        assertArrayEquals(Files.readAllBytes(paper.toPath()), Files.readAllBytes(downloaded.toPath()));

        click(submit.findViewById(R.id.tv_submit));
        // Kept so the answer screen's result can be handed back to this start at the end of the
        // submission.
        Intent detailRequest = shadowOf(submit).peekNextStartedActivity();
        submitHomeworkDetailActivity answer = open(submit, submitHomeworkDetailActivity.class);
        type(answer, R.id.et_homework_answer, "第一题选B，第二题是7");
        click(Screens.row(list(answer, R.id.rc_list), 0).findViewById(R.id.fiv));
        Intent gallery = shadowOf(answer).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        File photo1 = jpeg("j20-page1.jpg"), photo2 = jpeg("j20-page2.jpg");
        shadowOf(answer).receiveResult(gallery, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(photo1.getPath(), photo2.getPath()))));
        // Two picked photos plus the tile for adding more give three items.
        assertEquals(3, list(answer, R.id.rc_list).getAdapter().getItemCount()); // two photos and the add tile
        // The first try fails, as with no network; the second sends each photo once.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(c -> {
            throw new IOException("offline");
        }).build());
        click(answer.findViewById(R.id.bt_publish));
        waitFor("upload failed", () -> "上传图片失败".equals(toast()));
        // A plain client lets the second submit go through; the server should then hold each photo
        // once.
        OkHttpUtils.initClient(new OkHttpClient());
        click(answer.findViewById(R.id.bt_publish));
        waitFor("submitted", answer::isFinishing);
        assertEquals("作业提交成功", toast());
        int student = PackageUtils.getUserId();
        // Uploaded photos are stored under homework/userID_ followed by the user id, with their
        // own file names. The first photo is fetched back and compared byte for byte.
        assertArrayEquals(Files.readAllBytes(photo1.toPath()),
                get(GlobalConstants.cdnBasePath + "homework/userID_" + student + "/j20-page1.jpg"));
        Screens.returnResult(submit, detailRequest, answer);
        // After the result comes back, the screen reloads the submission: the hint, the answer
        // text and the two photos.
        waitFor("submission shown", () -> "继续提交".equals(text(submit, R.id.tv_submit)));
        assertEquals("已提交", text(submit, R.id.tv_submit_hint));
        assertEquals("第一题选B，第二题是7", text(submit, R.id.tv_homework_answer_content));
        assertEquals(2, list(submit, R.id.rc_list).getAdapter().getItemCount());

        // The teacher reviews: one to check, none checked, one not submitted, whom the teacher reminds.
        signIn(TEACHER, "pw");
        home = home();
        click(tabView(home, 2));
        click(row(list(home, R.id.rcList), "第一单元练习"));
        ActivityController<CheckHomeworkActivity> reviewing = controller(home, CheckHomeworkActivity.class);
        CheckHomeworkActivity review = reviewing.get();
        TabLayout tabs = review.findViewById(R.id.tab_layout);
        // Tab titles gain their counts in brackets only when the submissions arrive, so a "[" in
        // the first title ends the wait.
        waitFor("submissions", () -> tabs.getTabAt(0).getText().toString().contains("["));
        // One submission to check (小明), none checked, and one student (小红) who has not submitted.
        assertEquals(Arrays.asList("未批改[1]", "已批改[0]", "未提交[1]"), tabTexts(tabs));
        click(tabView(review, 2));
        // In the not-submitted tab, the row's hint button sends 小红 a reminder.
        click(row(list(review, R.id.rc_list), "小红").findViewById(R.id.tv_hint));
        waitFor("reminder", () -> "提醒发送成功".equals(toast()));

        click(tabView(review, 0));
        click(row(list(review, R.id.rc_list), "小明").findViewById(R.id.tv_hint));
        CheckHomeworkDetailActivity detail = open(review, CheckHomeworkDetailActivity.class);
        assertEquals("第一题选B，第二题是7", text(detail, R.id.tv_homework_answer_content));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_check_png).getVisibility());
        click(detail.findViewById(R.id.tv_check_png));
        Intent pngRequest = shadowOf(detail).peekNextStartedActivity();
        CheckPngActivity marks = open(detail, CheckPngActivity.class);
        RecyclerView questions = list(marks, R.id.rc_list);
        waitFor("questions", () -> questions.getAdapter() != null);
        // One row per id in publishTestIds "-1,-2", in that order, each marked as from the cloud
        // bank with subject and question type. Its last two texts are the wrong and right buttons.
        assertEquals(Arrays.asList(Arrays.asList("1", "云题库", "数学-选择题", "错误", "正确"),
                Arrays.asList("2", "云题库", "数学-填空题", "错误", "正确")), rowTexts(questions));
        // Only question 2 is marked wrong. The accuracy screen below counts question 1 as right,
        // so an untouched row counts as 正确.
        click(Screens.row(questions, 1).findViewById(R.id.rb_err));
        click(marks.findViewById(R.id.tv_handle));
        waitFor("marked", marks::isFinishing);
        Screens.returnResult(detail, pngRequest, marks);
        type(detail, R.id.et_teacher_check, "第二题再想想");
        click(detail.findViewById(R.id.bt_check));
        waitFor("checked", detail::isFinishing);
        assertEquals("作业批改成功", toast());
        // Running the review screen through pause, stop, restart and resume makes it reload. Its
        // tabs must then show the checked submission moved from 未批改 to 已批改.
        reviewing.pause().stop().restart().resume();
        waitFor("reloaded", () -> tabs.getTabAt(1).getText().toString().equals("已批改[1]"));
        assertEquals(Arrays.asList("未批改[0]", "已批改[1]", "未提交[1]"), tabTexts(tabs));
        assertEquals("王老师对1个人的作业进行对错批改", text(review, R.id.tv_homework_accuracy));
        click(review.findViewById(R.id.tv_look_accuracy));
        HomeworkAccuracyActivity accuracy = open(review, HomeworkAccuracyActivity.class);
        // Each question was marked once: question 1 right gives 1 of 1, or 100%; question 2 wrong
        // gives 0 of 1, or 0%.
        assertEquals(Arrays.asList(Arrays.asList("试题 1", "错0对1", "正确率100%"), Arrays.asList("试题 2", "错1对0", "正确率0%")),
                rowTexts(list(accuracy, R.id.rc_list)));

        // The student sees the comment; the other student has the reminder among the messages and on the home tab.
        signIn(STUDENT, "pw");
        // Rebuilt from the intent the student first opened it with, now showing the teacher's
        // comment.
        submitHomeworkActivity checked = Robolectric.buildActivity(submitHomeworkActivity.class, doIt.getIntent()).setup().get();
        waitFor("comment", () -> "第二题再想想".equals(text(checked, R.id.tv_teacher_check_content)));
        signIn(STUDENT2, "pw");
        PictureFragment tab2 = homeTab();
        waitFor("reminder on home tab", () -> PackageUtils.getNoReadMessageNum(tab2.getActivity()) == 1);
        // The reminder is 小红's only unread message, so the ticker shows one title.
        assertEquals("作业通知       ", ((TextView) tab2.getView().findViewById(R.id.tv_message_scroll)).getText().toString());
        HomeworkMessageActivity notices = Robolectric.buildActivity(HomeworkMessageActivity.class).setup().get();
        RecyclerView noticeRows = list(notices, R.id.rl_message_list);
        waitFor("notices", () -> noticeRows.getAdapter() != null);
        View notice = row(noticeRows, "作业通知");
        assertTrue(texts(notice).contains("请尽快提交[第一单元练习]作业."));
        // Tapping the read state marks the notice 已读, and the home tab then counts no unread
        // messages.
        click(notice.findViewById(R.id.tv_read_state));
        waitFor("read", () -> texts(row(noticeRows, "作业通知")).contains("已读"));
        PictureFragment read = homeTab();
        waitFor("reminder read", () -> PackageUtils.getNoReadMessageNum(read.getActivity()) == 0);

        // The teacher deletes the homework: it goes from the lists.
        signIn(TEACHER, "pw");
        // Rebuilt from the intent the teacher's review started with, so it deletes that same
        // homework.
        review = Robolectric.buildActivity(CheckHomeworkActivity.class, reviewing.getIntent()).setup().get();
        click(review.findViewById(R.id.tv_homework_delect));
        waitFor("deleted", review::isFinishing);
        assertEquals("删除作业成功", toast());
        home = home();
        click(tabView(home, 2));
        // With the only homework deleted, the homework tab shows its empty text.
        assertEquals("尚未发布或提交任何作业,", text(home, R.id.tv_no_data));
    }

    @Test
    public void requestsAreRefusedMembersRemovedOrLeaveAndTheClassIsDissolved() throws Exception {
        signIn("13820000011", "pw");
        String number = createClass("二十中学", "初二(1)班", "赵老师");
        // Roles given as in join: 甲 and 丙 ask as students, 乙 as a teacher.
        for (String[] s : new String[][]{{"13820000012", "甲", "3"}, {"13820000013", "乙", "2"}, {"13820000014", "丙", "3"}}) {
            signIn(s[0], "pw");
            join(number, s[1], Integer.parseInt(s[2]));
        }
        signIn("13820000011", "pw");
        HomeworkMessageActivity messages = Robolectric.buildActivity(HomeworkMessageActivity.class).setup().get();
        RecyclerView rows = list(messages, R.id.rl_message_list);
        waitFor("requests", () -> rows.getAdapter() != null);
        // Refusing 丙 turns the refuse button's text into 已拒绝. 甲 and 乙 are agreed to, and each wait
        // ends when the row shows 已同意.
        click(row(rows, "丙").findViewById(R.id.tv_refuse));
        waitFor("refused", () -> "拒绝加入班级".equals(toast()));
        assertEquals("已拒绝", ((TextView) row(rows, "丙").findViewById(R.id.tv_refuse)).getText().toString());
        click(row(rows, "甲").findViewById(R.id.tv_agree));
        waitFor("agreed", () -> texts(row(rows, "甲")).contains("已同意"));
        click(row(rows, "乙").findViewById(R.id.tv_agree));
        waitFor("agreed", () -> texts(row(rows, "乙")).contains("已同意"));

        // Members are listed manager, teachers, students. The manager removes 甲; the manager's own row has no remove button.
        GroupActivity group = members("二十中学 - 初二(1)班");
        RecyclerView list = list(group, R.id.rc_list);
        assertEquals(Arrays.asList(Arrays.asList("管理者", "赵老师"), Arrays.asList("老师", "乙"), Arrays.asList("学生", "甲")),
                rowTexts(list));
        // The manager's own row hides the remove button, so the manager cannot remove themself.
        assertEquals(View.GONE, row(list, "赵老师").findViewById(R.id.iv_delect_member).getVisibility());
        click(row(list, "甲").findViewById(R.id.iv_delect_member));
        // The list drops to two rows, and a freshly opened member screen lists the same two,
        // showing the removal reached the server.
        waitFor("removed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(Arrays.asList("管理者", "赵老师"), Arrays.asList("老师", "乙")),
                rowTexts(members("二十中学 - 初二(1)班").findViewById(R.id.rc_list)));

        // 乙 leaves; 丙 (refused) and 甲 (removed) have no class any more.
        signIn("13820000013", "pw");
        GroupActivity mine = members("二十中学 - 初二(1)班");
        // A non-manager sees 退出班级 on the same button where the manager sees 解散班级, and has no
        // remove buttons either.
        assertEquals("退出班级", text(mine, R.id.bt_handle_group));
        assertEquals(View.GONE, row(list(mine, R.id.rc_list), "赵老师").findViewById(R.id.iv_delect_member).getVisibility());
        click(mine.findViewById(R.id.bt_handle_group));
        waitFor("left", () -> list(mine, R.id.rc_list).getAdapter().getItemCount() == 1);
        // A second tap after leaving only answers with a toast, without waiting for a reply.
        click(mine.findViewById(R.id.bt_handle_group));
        assertEquals("您已退出当前班级.", toast());
        // After leaving, 乙 has no class, like refused 丙 and removed 甲 checked below.
        assertEquals(View.VISIBLE, home().findViewById(R.id.ll_no_group_layout).getVisibility());
        for (String phone : new String[]{"13820000012", "13820000014"}) {
            signIn(phone, "pw");
            assertEquals(View.VISIBLE, home().findViewById(R.id.ll_no_group_layout).getVisibility());
        }

        // The manager dissolves the class.
        signIn("13820000011", "pw");
        GroupActivity managed = members("二十中学 - 初二(1)班");
        assertEquals(Arrays.asList(Arrays.asList("管理者", "赵老师")), rowTexts(list(managed, R.id.rc_list)));
        // With only the manager left, the button dissolves the class, the screen finishes, and the
        // manager has no class either.
        click(managed.findViewById(R.id.bt_handle_group));
        waitFor("dissolved", managed::isFinishing);
        assertEquals("解散班级成功", toast());
        assertEquals(View.VISIBLE, home().findViewById(R.id.ll_no_group_layout).getVisibility());
    }

    @Test
    public void homeworkIsPublishedWithAPdfFromTheDevice() throws Exception {
        signIn("13820000021", "pw");
        createClass("二十中学", "初三(1)班", "钱老师");
        HomeworkMainActivity home = home();
        click(tabView(home, 2));
        click(home.findViewById(R.id.tv_group));
        PublishHomeworkActivity publish = open(home, PublishHomeworkActivity.class);
        type(publish, R.id.et_homework_title, "阅读笔记");
        // With neither content nor a PDF the screen refuses at once, so the toast is checked
        // without waiting.
        click(publish.findViewById(R.id.bt_apply));
        assertEquals("作业内容和pdf附件,至少存在一个", toast());

        File notes = pdf(new File(Environment.getExternalStorageDirectory(), "Download/j20-notes.pdf"), "notes");
        pdf(new File(Environment.getExternalStorageDirectory(), "Download/j20-draft.pdf"), "draft");
        // A modification time of 0 makes notes the oldest file and so last in the list, yet the
        // search still finds it.
        notes.setLastModified(0); // the list shows the newest first: notes comes last, and first once searched for
        pickFromDevice(publish, "draft", "j20-draft.pdf");
        // The second pick replaces the first, so only notes is attached.
        pickFromDevice(publish, "notes", "j20-notes.pdf");
        assertEquals("j20-notes.pdf", text(publish, R.id.tv_pdf_name));
        click(publish.findViewById(R.id.bt_apply));
        waitFor("published", publish::isFinishing);

        home = home();
        click(tabView(home, 2));
        click(row(list(home, R.id.rcList), "阅读笔记"));
        CheckHomeworkActivity review = open(home, CheckHomeworkActivity.class);
        assertEquals("j20-notes.pdf", text(review, R.id.tv_pdf_name));
        // The homework was published with no content, so the review screen hides the content
        // section.
        assertEquals(View.GONE, review.findViewById(R.id.ll_homework_content).getVisibility());
        String url = GlobalConstants.cdnBasePath + "homework/userID_" + PackageUtils.getUserId() + "/j20-notes.pdf";
        // The attached device PDF is uploaded under the teacher's folder on the CDN and must match
        // the local file byte for byte.
        assertArrayEquals(Files.readAllBytes(notes.toPath()), get(url));
    }

    @Test
    public void homeworkTabChosenBeforeTheListsArriveOpensTheHomework() throws Exception {
        signIn("13820000031", "pw");
        createClass("二十中学", "初三(2)班", "孙老师");
        HomeworkMainActivity home = home();
        click(tabView(home, 2));
        click(home.findViewById(R.id.tv_group));
        PublishHomeworkActivity publish = open(home, PublishHomeworkActivity.class);
        type(publish, R.id.et_homework_title, "背诵课文");
        type(publish, R.id.et_homework_content, "背诵第三课");
        click(publish.findViewById(R.id.bt_apply));
        waitFor("published", publish::isFinishing);

        // 我的作业 is tapped while the lists are still on their way.
        CountDownLatch reply = new CountDownLatch(1);
        // Replies are held back until the latch is counted down, so the tab is chosen while the
        // lists are still pending.
        holdRepliesUntil(reply);
        try {
            HomeworkMainActivity early = Robolectric.buildActivity(HomeworkMainActivity.class).setup().get();
            // The homework tab is clicked first; only then is the reply released.
            click(tabView(early, 2));
            reply.countDown();
            RecyclerView rows = list(early, R.id.rcList);
            waitFor("homework", () -> rows.getAdapter() != null);
            View homework = row(rows, "背诵课文");
            assertTrue(texts(homework).contains("我发布的"));
            click(homework);
            // The row must open the review screen, as the teacher's own homework does when the
            // lists were already there.
            assertEquals(CheckHomeworkActivity.class, nextActivity(early));
        } finally {
            // A plain client is put back even if an assertion fails, so later tests do not depend
            // on how replies were held.
            OkHttpUtils.initClient(new OkHttpClient());
        }
    }

    @Test
    public void twoMembersRemovedBeforeTheFirstReplyBothGo() throws Exception {
        signIn("13820000041", "pw");
        String number = createClass("二十中学", "初三(3)班", "周老师");
        signIn("13820000042", "pw");
        join(number, "丁", 3);
        signIn("13820000043", "pw");
        join(number, "戊", 3);
        signIn("13820000041", "pw");
        HomeworkMessageActivity messages = Robolectric.buildActivity(HomeworkMessageActivity.class).setup().get();
        RecyclerView rows = list(messages, R.id.rl_message_list);
        waitFor("requests", () -> rows.getAdapter() != null);
        for (String name : new String[]{"丁", "戊"}) {
            click(row(rows, name).findViewById(R.id.tv_agree));
            waitFor("agreed", () -> texts(row(rows, name)).contains("已同意"));
        }

        GroupActivity group = members("二十中学 - 初三(3)班");
        RecyclerView list = list(group, R.id.rc_list);
        // Rows 1 and 2 are the two students below the manager. Both remove buttons are looked up
        // before either click, since the first removal changes the list.
        View second = row(list, 1).findViewById(R.id.iv_delect_member), third = row(list, 2).findViewById(R.id.iv_delect_member);
        // performClick runs both removals back to back, before the first reply arrives. Both
        // students must still be gone from the list.
        second.performClick();
        third.performClick();
        waitFor("removed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(Arrays.asList("管理者", "周老师")), rowTexts(list));
        // A freshly loaded member screen must also show only the manager, so both removals reached
        // the server.
        assertEquals(Arrays.asList(Arrays.asList("管理者", "周老师")),
                rowTexts(members("二十中学 - 初三(3)班").findViewById(R.id.rc_list)));
    }

    /** The PDF list offers the phone's PDF files and leaves its Word files out. */
    @Test
    public void pdfListShowsThePhonesPdfFilesButNotItsWordFiles() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents/papers");
        pdf(new File(folder, "essay.pdf"), "essay");
        // A Word file next to the PDF in the same folder, so both are in reach of the same scan.
        Files.write(new File(folder, "letter.doc").toPath(), "letter".getBytes());
        // GET_PDF_BY_LIST set to 1 opens the list on its own, without a publish screen as caller.
        NativePdfActivity files = Robolectric.buildActivity(NativePdfActivity.class,
                new Intent().putExtra("GET_PDF_BY_LIST", 1)).setup().get();
        // The progress bar being GONE marks the end of the scan even if the list stays short.
        waitFor("device scanned", () -> files.findViewById(R.id.pb_file_pick).getVisibility() == View.GONE);
        String shown = rowTexts(list(files, R.id.rv_file_pick)).toString();
        assertTrue(shown, shown.contains("essay.pdf"));
        assertFalse(shown, shown.contains("letter.doc"));
    }
}
