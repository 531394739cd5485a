/*
 * Drives the screens of the "me" tab with Robolectric and native graphics. It covers backup and
 * restore against GlobalConstants' server, the settings screen's grades and subjects, the contact
 * dialog with its clipboard copy, the help list's WebView, and the error book with answer images
 * cropped through CropImageActivity. Tests seed GreenDao rows and picture files directly, click
 * through the screens, and check tables, files, preferences and, by OkHttp requests, what the
 * server holds. The helpers at the end find dialog buttons, popup menu items, adapter positions
 * and the cropper's button, make small pictures and fetch URLs. The @After step deletes the local
 * backup file after every test.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs 47 to 50 and the settings screen: the "me" tab's backup, settings, contact, help and error book screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeScreensJobTest extends AppTest {

    /** The phone's storage lasts the whole run: a backup.json left there would be restored by other tests' first launch. */
    @After
    public void removeLocalBackup() {
        // delete() just returns false when no backup was written, so tests that never back up pass
        // through this too.
        new File(GlobalConstants.saveBackupPath, "backup.json").delete();
    }

    /** Job 47: the bank and its pictures go to the server; a fresh install gets them back. */
    @Test
    public void backupUploadsTheBankAndAFreshInstallRestoresIt() throws Exception {
        // signIn comes from AppTest and returns the user id that the rows below must belong to.
        int userId = signIn("13812200001", "pw22");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.my_tab));
        click(main.findViewById(R.id.tv_backup));
        assertEquals(BackupActivity.class, nextActivity(main));

        // Different colours make the two files' bytes differ, so the comparisons after the restore
        // cannot confuse one picture for the other.
        File question = picture("backup-q.png", Color.BLUE);
        File answer = picture("backup-a.png", Color.GREEN);
        // The answer text embeds the answer picture's path, and the assertions expect that file to
        // be uploaded and restored along with the question picture.
        GreenDaoUtils.insertTestBank(new TestBank(null, userId, "八年级", "物理", "选择题", question.getPath(),
                "答案~" + answer.getPath() + "~40", 40, 1, 1, 300, 5, 2, 1, 0L, "第一单元"));
        GreenDaoUtils.insertContentForm(new ContentForm(null, userId, "八年级", "物理"));
        // Bytes read before the upload are the reference for both the server copy and the restored
        // files.
        byte[] questionBytes = Files.readAllBytes(question.toPath());
        byte[] answerBytes = Files.readAllBytes(answer.toPath());

        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        click(backup.findViewById(R.id.bt_backup_up));
        // The upload finishes off the test's thread; waitFor holds the test until the success
        // toast appears.
        waitFor("the upload", () -> "数据上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server is expected to keep each user's files under backupdownloadPath plus the user
        // id: the pictures by their own names and backup.json holding the rows.
        assertArrayEquals(questionBytes, get(GlobalConstants.backupdownloadPath + userId + "/backup-q.png"));
        assertTrue(new String(get(GlobalConstants.backupdownloadPath + userId + "/backup.json"), "UTF-8").contains("第一单元"));

        // A fresh install: no rows, no subjects and no pictures.
        MyApplication.getTestBankDao().deleteAll();
        MyApplication.getContentFormDao().deleteAll();
        question.delete();
        answer.delete();
        // The restore must rebuild the bank row, the grade's subject and both picture files byte
        // for byte from the server.
        click(backup.findViewById(R.id.bt_backup_down));
        waitFor("the restore", () -> "数据恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        // With these empty filters the query is expected to return exactly the one restored row.
        List<TestBank> rows = GreenDaoUtils.queryTestBankBycondition(userId, "", "", "", 0, "");
        assertEquals(1, rows.size());
        assertEquals("第一单元", rows.get(0).getUnitname());
        assertEquals(2, rows.get(0).getCorrectnums());
        assertEquals(Collections.singletonList("物理"), GreenDaoUtils.getcontentFormsMap(userId).get("八年级"));
        assertArrayEquals(questionBytes, Files.readAllBytes(question.toPath()));
        assertArrayEquals(answerBytes, Files.readAllBytes(answer.toPath()));
        // The progress bar is hidden again once the restore is done.
        assertEquals(View.GONE, backup.findViewById(R.id.pg_bar).getVisibility());
    }

    /** Settings: subjects are added to the grade (a preset and one typed), the grade switched, a subject deleted. */
    @Test
    public void settingsAddSubjectsSwitchGradeAndDeleteTheLastSubjectOfAGrade() throws Exception {
        int userId = signIn("13812200002", "pw22");
        GreenDaoUtils.insertContentFormList(Arrays.asList(new ContentForm(null, userId, "七年级", "数学"),
                new ContentForm(null, userId, "八年级", "语文")));
        // 七年级 is current, so the subject grid starts with 数学 while the grade grid holds both
        // grades.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "curGrade", "七年级");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        GridView grades = setting.findViewById(R.id.gg_list);
        GridView subjects = setting.findViewById(R.id.gs_list);
        assertEquals(2, grades.getCount());
        assertEquals("数学", subjects.getAdapter().getItem(0));

        // The add panel offers preset subjects in a grid and a text field; 英语 is picked by its
        // adapter position, 书法 is typed, and after btn_ok and save both are expected after 数学 in
        // that order.
        click(setting.findViewById(R.id.add_subject));
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView presets = panel.findViewById(R.id.default_list);
        int english = indexOf(presets, "英语");
        presets.performItemClick(presets.getChildAt(english), english, english);
        ((EditText) panel.findViewById(R.id.et_subject)).setText("书法");
        click(panel.findViewById(R.id.btn_ok));
        click(panel.findViewById(R.id.save));
        assertEquals(Arrays.asList("数学", "英语", "书法"), GreenDaoUtils.querySubjectArr(userId, "七年级"));
        assertEquals(3, subjects.getAdapter().getCount());

        // Tapping the second grade cell makes 八年级 current and refills the subject grid with its
        // subjects.
        grades.performItemClick(grades.getChildAt(1), 1, 1);
        assertEquals("八年级", PrefUtils.getString(setting, "curGrade"));
        assertEquals("语文", subjects.getAdapter().getItem(0));
        // Long-pressing 八年级's only subject and confirming deletes it; the emptied grade leaves the
        // grade grid, leaving 1, and 七年级 becomes current again.
        subjects.getOnItemLongClickListener().onItemLongClick(subjects, subjects.getChildAt(0), 0, 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(GreenDaoUtils.querySubjectArr(userId, "八年级").isEmpty());
        assertEquals(1, grades.getCount());
        assertEquals("七年级", PrefUtils.getString(setting, "curGrade"));
    }

    /** Job 48: a contact row names the support id and copies it when the user goes on to QQ or WeChat. */
    @Test
    public void contactCopiesTheSupportIdAndOpensTheApp() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // This row opens a platform AlertDialog whose message begins with the support id; the cast
        // to android.app.AlertDialog depends on that.
        click(contact.findViewById(R.id.ll_wx_service));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("微信号example_service已复制到粘贴板"));
        // The positive button copies the id to the clipboard and starts an activity in the package
        // checked below.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
    }

    /** Job 49: the help list opens each topic's page (served by this machine) in the WebView; back returns to the list. */
    @Test
    public void helpListOpensATopicPageAndBackReturnsToTheList() throws Exception {
        ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class).setup().get();
        RecyclerView list = explain.findViewById(R.id.rc_list);
        // The help list holds 7 topics, and the row at index 1 is titled "出卷操作说明".
        assertEquals(7, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("出卷操作说明", ((TextView) row.findViewById(R.id.tv_app_explain_title)).getText().toString());
        // Clicking a topic hides the list, shows the WebView and loads a page under
        // GlobalConstants.server; the test fetches that URL itself to check the page's title and
        // text.
        click(row);
        WebView web = explain.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(GlobalConstants.server));
        String page = new String(get(url), "UTF-8");
        assertTrue(page.contains("<title>出卷操作说明</title>") && page.contains("生成PDF或Word试卷"));

        // The first back press leaves the page for the list without finishing; only a second one
        // finishes the activity.
        click(explain.findViewById(R.id.iv_back));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(explain.isFinishing());
        click(explain.findViewById(R.id.iv_back));
        assertTrue(explain.isFinishing());
    }

    /** Job 50: the older error book lists a subject's questions by type; an answer image is added, viewed and deleted. */
    @Test
    public void errorBookFiltersByTypeAndAddsViewsAndDeletesAnAnswerImage() throws Exception {
        int userId = signIn("13812200003", "pw22");
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "curGrade", "七年级");
        GreenDaoUtils.insertContentForm(new ContentForm(null, userId, "七年级", "数学"));
        File choice = picture("err-choice.png", Color.BLUE);
        File fill = picture("err-fill.png", Color.RED);
        // Both questions are in bank 2; the fill question's error count of 2 is what its row shows
        // as "2次" once filtered.
        GreenDaoUtils.insertTestBank(new TestBank(null, userId, "七年级", "数学", "选择题", choice.getPath(), "",
                40, 1, 2, 300, 1, 0, 3, 0L, ""));
        GreenDaoUtils.insertTestBank(new TestBank(null, userId, "七年级", "数学", "填空题", fill.getPath(), "",
                40, 1, 2, 300, 2, 1, 2, 0L, ""));

        ErrorTestActivity book = Robolectric.buildActivity(ErrorTestActivity.class).setup().get();
        RecyclerView list = book.findViewById(R.id.recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        // The drop arrow opens a popup of question types; position 2 is taken to be 填空题, and a
        // null view is passed since the pick is made by position.
        click(book.findViewById(R.id.CD_Iv_drop_image));
        ListView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.CD_pop);
        types.performItemClick(null, 2, 2); // 填空题
        // Idling the main looper lets the filter's update run before the item count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("2次", ((TextView) row.findViewById(R.id.errornums)).getText().toString());

        // Add: the cropper lets the user pick a picture and crop it; the crop becomes the answer image.
        chooseMenuItem(row, "添加答案");
        // "添加答案" starts CropImageActivity for a result, and that request intent is kept to hand
        // the result back later.
        Intent cropIntent = shadowOf(book).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        File picked = picture("err-answer.png", Color.GREEN);
        // The cropper itself asks for a picture; answering that request with the file's Uri plays
        // the user's pick.
        Intent pickRequest = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pickRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // waitFor holds until the cropper finishes, and its result code and intent are then fed
        // back to the book as the answer to cropIntent.
        click(cropButton(crop));
        waitFor("the crop", crop::isFinishing);
        shadowOf(book).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The filled question now stores an answer image path whose file exists.
        String answer = GreenDaoUtils.queryTestBankBycondition(userId, "七年级", "数学", "填空题", 2, "").get(0).getAskimage();
        assertTrue(new File(answer).isFile());

        // View, then delete the answer image.
        chooseMenuItem(row, "查看答案");
        // "查看答案" is only opened; "删除答案" then sets the path to "" and removes the file.
        chooseMenuItem(row, "删除答案");
        assertEquals("", GreenDaoUtils.queryTestBankBycondition(userId, "七年级", "数学", "填空题", 2, "").get(0).getAskimage());
        assertFalse(new File(answer).exists());

        // Delete the question itself: its row and picture go.
        click(row.findViewById(R.id.btnDelete));
        // Deleting the question through its dialog removes its row and its picture file, and the
        // empty view shows.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(GreenDaoUtils.queryTestBankBycondition(userId, "七年级", "数学", "填空题", 2, "").isEmpty());
        assertFalse(fill.exists());
        assertEquals(View.VISIBLE, book.findViewById(R.id.nodata).getVisibility());
    }

    /**
     * Takes the last child of the cropper's first content view as the crop button, so it depends
     * on that layout putting the button last.
     */
    private static View cropButton(Activity crop) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1);
    }

    /** Taps the row's question button and the popup menu's item of that title. */
    private static void chooseMenuItem(View row, String title) {
        // The menu is the latest popup window, whose content view is itself the ListView; items
        // are matched by their toString text.
        click(row.findViewById(R.id.btnQuestion));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                // The item is chosen by position with a null view, then the main looper is idled
                // so the choice takes effect before returning.
                items.performItemClick(null, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // A title not in the menu fails the test here instead of silently doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Handles both the support-library and the platform AlertDialog, whichever was shown last, and
     * clicks its button through AppTest.click.
     */
    private static void clickDialogButton(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        click(button);
    }

    /**
     * Returns the first adapter position whose item equals the string, failing the test when none
     * does.
     */
    private static int indexOf(AdapterView<?> view, String item) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (item.equals(view.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** A small picture in the app's picture folder. */
    static File picture(String name, int color) throws Exception {
        // A 60×40 bitmap filled with one colour and saved as PNG in saveImgPath, whose folders are
        // made first; PNG is lossless, so the quality of 100 is ignored.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        new File(GlobalConstants.saveImgPath).mkdirs();
        File file = new File(GlobalConstants.saveImgPath, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Reports whether a GET of the URL answers 200; any other status or an I/O failure gives
     * false, and the response is closed either way.
     */
    static boolean exists(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code() == 200;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Returns the body of a GET of the URL, failing the test with the URL as the message unless
     * the status is 200.
     */
    static byte[] get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().bytes();
        }
    }
}
