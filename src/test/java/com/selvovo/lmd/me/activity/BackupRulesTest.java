/*
 * Checks two sides of the backup through UpdatasUtils and BackupActivity: which files
 * getUserTestData lists for a signed-in user, and how updataDataAndImg turns a backup.json string
 * back into bank rows and pictures. Each case signs in its own user through the AppTest base,
 * seeds the bank with insert, and then reads the database and storage directly. The local
 * backup.json is deleted after each case because storage lasts the whole run. The restore case
 * first uploads through BackupActivity and waits for the file under the download path before it
 * builds the JSON it restores.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.bean.BackupTestBankInfo;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.UpdatasUtils;
import com.solidfire.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The backup's rules: which files go up, and how backup.json comes back into the bank. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupRulesTest extends AppTest {
    /**
     * Shared by every case to parse backup.json and its embedded list, and to compare rows field
     * by field through their JSON form.
     */
    private final Gson gson = new Gson();

    /** The phone's storage lasts the whole run: a backup.json left there would be restored by other tests' first launch. */
    @After
    public void removeLocalBackup() {
        new File(GlobalConstants.saveBackupPath, "backup.json").delete();
    }

    @Test
    public void backupListsEachPictureOnceWithItsAnswerPicturesAndTheJsonLast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signIn returns the user's id, and every insert below keys its row by it.
        int userId = signIn("13812200011", "pw22");
        assertTrue(UpdatasUtils.getUserTestData(app, userId).isEmpty()); // nothing to back up

        // Three distinct pictures: shared is used by two rows, so the list must hold it once;
        // answer appears only inside an askimage; other belongs to a row whose answer picture is
        // missing.
        File shared = MeScreensJobTest.picture("rules-shared.png", Color.BLUE);
        File answer = MeScreensJobTest.picture("rules-answer.png", Color.GREEN);
        File other = MeScreensJobTest.picture("rules-other.png", Color.RED);
        // The answer picture's path sits between the two '~' of askimage, and the listing is
        // expected to pick it out of this string.
        insert(userId, "七年级", "数学", shared, "答案~" + answer.getPath() + "~40");
        insert(userId, "七年级", "数学", shared, "文字答案"); // no picture in the answer
        insert(userId, "七年级", "英语", other, "答案~" + GlobalConstants.saveImgPath + "gone.png~40"); // answer picture lost
        // This row belongs to another user (userId + 1), so neither its picture nor its row may
        // reach this user's list or JSON.
        insert(userId + 1, "七年级", "数学", MeScreensJobTest.picture("rules-stranger.png", Color.BLACK), "");
        // curGrade is read back from the backup info below, so it must be set before listing.
        PrefUtils.putString(app, "curGrade", "七年级");

        List<String> files = UpdatasUtils.getUserTestData(app, userId);
        // Four entries: shared once, answer, other and backup.json. Neither the missing gone.png
        // nor the stranger's picture is listed.
        assertEquals(4, files.size());
        assertTrue(files.containsAll(Arrays.asList(shared.getPath(), answer.getPath(), other.getPath())));
        // backup.json comes last, at index 3, after every picture.
        File json = new File(files.get(3));
        assertEquals("backup.json", json.getName());
        BackupTestBankInfo info = gson.fromJson(new String(Files.readAllBytes(json.toPath()), "UTF-8"), BackupTestBankInfo.class);
        assertTrue(info.isIsValid());
        assertEquals(userId, info.getUserid());
        assertEquals("七年级", info.getCurGrade());
        // The list field is itself a JSON string of rows. It holds all three of this user's rows,
        // so a row that shares a picture is still kept.
        assertEquals(3, gson.fromJson(info.getList(), TestBank[].class).length);
    }

    @Test
    public void nothingIsListedWhenBackupJsonCannotBeWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int userId = signIn("13812200013", "pw22");
        insert(userId, "七年级", "数学", MeScreensJobTest.picture("rules-unwritten.png", Color.BLUE), "");
        // mkdirs on the exact backup.json path leaves a directory in its place, so opening it for
        // writing fails and the listing comes back empty.
        assertTrue(new File(GlobalConstants.saveBackupPath, "backup.json").mkdirs()); // a folder in its place refuses the write
        assertTrue(UpdatasUtils.getUserTestData(app, userId).isEmpty());
    }

    @Test
    public void restoreBringsBackEveryFieldOnceAndSkipsRowsItCannotRestore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int userId = signIn("13812200012", "pw22");
        File question = MeScreensJobTest.picture("restore-q.png", Color.BLUE);
        File answer = MeScreensJobTest.picture("restore-a.png", Color.GREEN);
        File notUploaded = MeScreensJobTest.picture("restore-lost.png", Color.RED);
        insert(userId, "九年级", "化学", question, "答案~" + answer.getPath() + "~40");
        // Kept for comparison after the restore. Its id is copied onto the restored row below
        // because reinserting assigns a new id.
        TestBank original = GreenDaoUtils.queryTestBankBycondition(userId, "", "", "", 0, "").get(0);
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        List<String> files = UpdatasUtils.getUserTestData(app, userId);
        // Uploads the listed files from index 0 for this user. The upload runs asynchronously,
        // hence the wait until backup.json exists under the user's download path.
        backup.uploadFile(files, 0, String.valueOf(userId));
        waitFor("the upload", () -> MeScreensJobTest.exists(GlobalConstants.backupdownloadPath + userId + "/backup.json"));
        insert(userId, "九年级", "生物", notUploaded, ""); // in the backup file, but its picture never reached the server
        // Rewrites the JSON at files index 2, which is backup.json here because two pictures come
        // before it. The new 生物 row is included, although its picture was never uploaded.
        String json = new String(Files.readAllBytes(new File(UpdatasUtils.putData2BackupPath(app,
                GreenDaoUtils.queryTestBankBycondition(userId, "", "", "", 0, ""), files.get(2), userId)).toPath()), "UTF-8");

        // A fresh install that already has the grade and one of its subjects.
        MyApplication.getTestBankDao().deleteAll();
        // Clearing both tables and deleting the three pictures imitates a fresh install, so the
        // restore has to fetch the pictures again.
        MyApplication.getContentFormDao().deleteAll();
        question.delete();
        answer.delete();
        notUploaded.delete();
        // Seeding the 九年级/化学 form lets the restore be checked for adding no duplicate; the count
        // below must stay at one.
        GreenDaoUtils.insertContentForm(new ContentForm(null, userId, "九年级", "化学"));
        assertTrue(restore(backup, json));
        List<TestBank> rows = GreenDaoUtils.queryTestBankBycondition(userId, "", "", "", 0, "");
        // Only the 化学 row comes back. The 生物 row is skipped because its picture cannot be fetched,
        // and its file stays absent.
        assertEquals(1, rows.size());
        rows.get(0).setId(original.getId());
        // With the id aligned, equal JSON means every other field survived the round trip
        // unchanged.
        assertEquals(gson.toJson(original), gson.toJson(rows.get(0)));
        assertTrue(question.isFile() && answer.isFile());
        assertFalse(notUploaded.exists());
        assertEquals(1, GreenDaoUtils.queryContentForms(userId, "九年级").size());

        // Restoring again adds nothing: the row's picture is here and in the bank.
        assertTrue(restore(backup, json));
        assertEquals(1, GreenDaoUtils.queryTestBankBycondition(userId, "", "", "", 0, "").size());

        // A backup marked invalid, or no backup at all, restores nothing.
        assertFalse(restore(backup, json.replace("\"isValid\":true", "\"isValid\":false")));
        // A body that is not JSON also returns false and leaves the single row in place.
        assertFalse(restore(backup, "not found"));
        assertEquals(1, GreenDaoUtils.queryTestBankBycondition(userId, "", "", "", 0, "").size());
    }

    /**
     * Only the user, grade, subject, picture and askimage vary; every other field is fixed. A null
     * id leaves the id to the DAO.
     */
    private static void insert(int userId, String grade, String subject, File image, String askimage) {
        GreenDaoUtils.insertTestBank(new TestBank(null, userId, grade, subject, "解答题", image.getPath(), askimage,
                39, 1, 1, 600, 7, 3, 4, 8L, "单元"));
    }

    /** Runs the restore off the main thread, as BackupActivity does (the picture downloads wait on the main looper). */
    private static boolean restore(BackupActivity backup, String json) {
        // Carries the result across threads. It stays null while the restore is still running, and
        // waitFor polls for that.
        AtomicReference<Boolean> done = new AtomicReference<>();
        new Thread(() -> done.set(backup.updataDataAndImg(json))).start();
        waitFor("the restore", () -> done.get() != null);
        return done.get();
    }
}
