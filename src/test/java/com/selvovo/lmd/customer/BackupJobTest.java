/*
 * Checks the bank backup and restore across two launches of FlashActivity. After signing in, the
 * test waits until the question DAO is open on the app's lmd.db. It inserts five TestBank rows,
 * each pointing at a one-byte image file, and sets curGrade. The first launch must write
 * backup.json and record the count in curTestNum. Then both DAO tables and the lmd preferences are
 * wiped, leaving the files on storage. The second launch must bring back the rows, the
 * grade-to-subject map and curGrade.
 */
package com.selvovo.lmd.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Job 6: the launch backs the local bank up to backup.json once it grew by 5 questions; a new install restores it. */
public class BackupJobTest extends AccountTest {
    @Test
    public void launchBacksUpTheGrownBankAndANewInstallRestoresIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int userId = signIn("13811100008", "pw10");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String db = app.getDatabasePath("lmd.db").getPath();
        // The inserts below must land in the database opened on lmd.db, so the test waits for the
        // DAO to exist and point at that path.
        waitFor("the local bank", () -> MyApplication.getTestBankDao() != null
                && db.equals(MyApplication.getTestBankDao().getDatabase().getPath()));
        new File(GlobalConstants.saveImgPath).mkdirs();
        for (int i = 0; i < 5; i++) {
            File image = new File(GlobalConstants.saveImgPath, "backup-" + i + ".png");
            // Each picture gets its own one-byte content, i, and i is also passed into its row, so
            // the five rows differ.
            Files.write(image.toPath(), new byte[]{(byte) i});
            GreenDaoUtils.insertTestBank(new TestBank(null, userId, "七年级", "数学", "选择题", image.getPath(), "",
                    40, 1, 1, 300, i, 0, 0, 0L, ""));
        }
        PrefUtils.putString(app, "curGrade", "七年级");

        File backup = new File(GlobalConstants.saveBackupPath, "backup.json");
        try {
            Robolectric.buildActivity(FlashActivity.class).setup();
            // A file that exists may still be half written; ending in a closing brace is taken as
            // complete. A read failure yields empty bytes, so the wait keeps polling.
            waitFor("the backup", () -> backup.exists() && new String(readAll(backup)).endsWith("}"));
            // curTestNum is expected to equal the five questions just backed up.
            assertEquals(5, PrefUtils.getLong(app, "curTestNum", 0));

            // A new install: an empty bank and no settings; the pictures and the backup stay on the phone's storage.
            MyApplication.getTestBankDao().deleteAll();
            MyApplication.getContentFormDao().deleteAll();
            // commit writes the preferences synchronously, so the next launch sees them empty.
            app.getSharedPreferences("lmd", 0).edit().clear().commit();
            Robolectric.buildActivity(FlashActivity.class).setup();
            // Empty filters and 0 are expected to match every restored row of this user: all five.
            assertEquals(5, GreenDaoUtils.queryTestBankBycondition(userId, "", "", "", 0, "").size());
            assertEquals(Collections.singletonList("数学"), GreenDaoUtils.getcontentFormsMap(userId).get("七年级"));
            assertEquals("七年级", PrefUtils.getString(app, "curGrade"));
        } finally {
            backup.delete(); // the storage lasts the whole run; other tests start as first installs
        }
    }

    /**
     * Returns an empty array on an IOException instead of throwing, so a file still being written
     * just fails the check and is read again.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }
}
