/*
 * Checks that the greenDAO tables in lmd.db answer the queries the app relies on, under
 * Robolectric. Each test gets a fresh DaoSession in open() and its database is closed in close().
 * The tests insert rows through the generated DAOs. They then read them back either with
 * QueryBuilder conditions or with raw SQL built from the DAO column names, and compare the results
 * with row ids or column values in an expected order.
 */
package com.selvovo.lmd.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.ContentFormDao;
import com.selvovo.lmd.greendao.bean.DetailHistory;
import com.selvovo.lmd.greendao.bean.DetailHistoryDao;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.greendao.bean.HistoryDao;
import com.selvovo.lmd.greendao.bean.Message;
import com.selvovo.lmd.greendao.bean.MessageDao;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.greendao.bean.TestBankDao;
import com.selvovo.lmd.greendao.dao.DaoMaster;
import com.selvovo.lmd.greendao.dao.DaoSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local bank in lmd.db, queried as GreenDaoUtils does (jobs 9, 10, 18, 19, 14). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GreenDaoTest {
    /**
     * Created in open() before each test and used by every helper, so the helpers only work
     * between open() and close().
     */
    private DaoSession session;

    @Before
    public void open() {
        // DevOpenHelper opens lmd.db under the Robolectric application, creating it if needed. A
        // writable database is needed because every test inserts, deletes or updates rows.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "lmd.db", null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @After
    public void close() {
        // Closing the database after each test lets the next open() start from its own helper and
        // session.
        session.getDatabase().close();
    }

    /**
     * Inserts one question owned by userid and returns the row id greenDAO assigns, since the id
     * passed in is null. Only the columns the queries filter or sort on vary; the rest are fixed
     * so rows differ only in what is under test.
     */
    private long question(int userid, String grade, String subject, String type, String image, int bankid, long updatetime, int errornums, String unit) {
        return session.getTestBankDao().insert(new TestBank(null, userid, grade, subject, type, image, "",
                40, 1, bankid, 300, updatetime, 0, errornums, 0L, unit));
    }

    /**
     * Returns the first column of every result row as a string, in the order the cursor yields
     * them, so assertions can check both contents and order. The cursor is closed before
     * returning.
     */
    private List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        Cursor cursor = session.getDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) values.add(cursor.getString(0));
        cursor.close();
        return values;
    }

    /**
     * Keeps the list's order, so a query's sort order can be compared directly with a list of
     * expected ids.
     */
    private static List<Long> ids(List<TestBank> list) {
        List<Long> ids = new ArrayList<>();
        for (TestBank t : list) ids.add(t.getId());
        return ids;
    }

    @Test
    public void questionsAndGradesAreFoundByUserGradeSubjectBankAndUnit() {
        ContentFormDao forms = session.getContentFormDao();
        // User 7 has 七年级 twice and 八年级 once; user 8 has only 九年级. The subject query for 七年级 and
        // user 7 therefore gives 数学 and 英语. The grade query for user 7 gives 七年级 and 八年级, each
        // once despite the duplicate, with 九年级 left out.
        forms.insertInTx(Arrays.asList(new ContentForm(null, 7, "七年级", "数学"), new ContentForm(null, 7, "七年级", "英语"),
                new ContentForm(null, 7, "八年级", "数学"), new ContentForm(null, 8, "九年级", "物理")));
        // querySubjectArr and queryGrades
        assertEquals(Arrays.asList("数学", "英语"), column("SELECT DISTINCT " + ContentFormDao.Properties.Subject.columnName
                + " FROM CONTENT_FORM WHERE " + ContentFormDao.Properties.Grade.columnName + " = ? AND "
                + ContentFormDao.Properties.Userid.columnName + " = ?", "七年级", "7"));
        assertEquals(Arrays.asList("七年级", "八年级"), column("SELECT DISTINCT " + ContentFormDao.Properties.Grade.columnName
                + " FROM CONTENT_FORM WHERE " + ContentFormDao.Properties.Userid.columnName + " = '7'"));

        // Seeds six questions that each differ from a, b and c in one filtered column: d by
        // subject, e by user, and the last by an empty image path. b is the only one with
        // errornums 5 or more and the only one in bank 2.
        long a = question(7, "七年级", "数学", "选择题", "/a.png", 1, 100, 0, "U1");
        long b = question(7, "七年级", "数学", "填空题", "/b.png", 2, 300, 6, "已掌握错题");
        long c = question(7, "七年级", "数学", "选择题", "/c.png", 1, 200, 0, "U2");
        question(7, "七年级", "英语", "选择题", "/d.png", 1, 400, 0, "U1");
        question(8, "七年级", "数学", "选择题", "/e.png", 1, 500, 0, "U1");
        question(7, "七年级", "数学", "选择题", "", 1, 600, 0, "U1");
        TestBankDao dao = session.getTestBankDao();
        // Non-empty image, user 7, grade and 数学 keep a, b and c. Sorting by updatetime descending
        // gives b (300), c (200), then a (100).
        assertEquals(Arrays.asList(b, c, a), ids(dao.queryBuilder().where(TestBankDao.Properties.ImageUri.notEq(""),
                TestBankDao.Properties.Userid.eq(7), TestBankDao.Properties.Grade.eq("七年级"),
                TestBankDao.Properties.Subject.eq("数学")).orderDesc(TestBankDao.Properties.Updatetime).list()));
        // Bank 1 with unit U1 keeps only a: c has unit U2, b is in bank 2, and the 600 row is
        // dropped for its empty image path.
        assertEquals(Arrays.asList(a), ids(dao.queryBuilder().where(TestBankDao.Properties.ImageUri.notEq(""),
                TestBankDao.Properties.Userid.eq(7), TestBankDao.Properties.Subject.eq("数学"),
                TestBankDao.Properties.Bankid.eq(1), TestBankDao.Properties.Unitname.eq("U1")).list()));
        // Errornums 6 is the only value of at least 5, so just b matches. The grade list
        // containing 八年级 does not add rows because none were inserted for it.
        assertEquals(Arrays.asList(b), ids(dao.queryBuilder().where(TestBankDao.Properties.Userid.eq(7),
                TestBankDao.Properties.Grade.in(Arrays.asList("七年级", "八年级")), TestBankDao.Properties.Errornums.ge(5)).list()));
        // querySubTypeByIds
        assertEquals(Arrays.asList("选择题", "填空题"), column("SELECT  DISTINCT " + TestBankDao.Properties.Sbtype.columnName
                + " FROM TEST_BANK WHERE " + TestBankDao.Properties.Id.columnName + " IN (" + a + "," + b + "," + c + ")"));

        // After the delete, a query on a's key must return nothing. c is loaded, moved to bank 2
        // and written back with update, so the bank-2 query now finds b (300) and c (200), newest
        // first.
        dao.deleteByKey(a);
        assertTrue(dao.queryBuilder().where(TestBankDao.Properties.Id.eq(a)).list().isEmpty());
        TestBank moved = dao.load(c);
        moved.setBankid(2);
        dao.update(moved);
        assertEquals(Arrays.asList(b, c), ids(dao.queryBuilder().where(TestBankDao.Properties.Userid.eq(7),
                TestBankDao.Properties.Bankid.eq(2)).orderDesc(TestBankDao.Properties.Updatetime).list()));
    }

    @Test
    public void papersMarksAndImportsAreFoundByUserAndTime() {
        HistoryDao histories = session.getHistoryDao();
        long now = System.currentTimeMillis();
        // old is eight days back, outside the seven-day window below; recent and newest fall
        // inside it. 1000 * 60 * 60 * 24 * 7 is 604,800,000, which still fits in an int before it
        // is subtracted from the long now.
        long old = histories.insert(new History(null, 7, "数学", "七年级", now - 8L * 24 * 3600 * 1000, "1,2", 1, "old.pdf"));
        long recent = histories.insert(new History(null, 7, "数学", "七年级", now - 1000, "3", 1, "new.pdf"));
        long newest = histories.insert(new History(null, 7, "英语", "七年级", now, "4", 1, "en.pdf"));
        List<History> week = histories.queryBuilder().where(HistoryDao.Properties.Grade.eq("七年级"), HistoryDao.Properties.Userid.eq(7))
                .where(HistoryDao.Properties.Maketime.ge(now - 1000 * 60 * 60 * 24 * 7)).orderDesc(HistoryDao.Properties.Maketime).list();
        // Grade and user match all three rows, so the window alone drops old. Descending maketime
        // puts newest first and recent second, whose testids are "3".
        assertEquals(2, week.size());
        assertEquals(Long.valueOf(newest), week.get(0).getId());
        assertEquals("3", week.get(1).getTestids());
        histories.deleteByKey(recent);
        // Deleting recent by its key leaves old and newest, so two rows remain.
        assertEquals(Arrays.asList(newest, old).size(), histories.queryBuilder().list().size());

        DetailHistoryDao details = session.getDetailHistoryDao();
        details.insertInTx(Arrays.asList(new DetailHistory(null, 7, 5L, now, 3), new DetailHistory(null, 7, 5L, now, 2),
                new DetailHistory(null, 7, 6L, now, 4), new DetailHistory(null, 8, 5L, now, 3)));
        // Of the four details, two have testid 5 and user 7. The third is for testid 6 and the
        // fourth for user 8.
        assertEquals(2, details.queryBuilder().where(DetailHistoryDao.Properties.Testid.eq(5L), DetailHistoryDao.Properties.Userid.eq(7)).list().size());

        MessageDao messages = session.getMessageDao();
        messages.insertInTx(Arrays.asList(new Message(null, "a.pdf", "/docs/2024-05-01/a.pdf", 3, 10, "7", "/p/a1.png", "2"),
                new Message(null, "b.pdf", "/docs/2024-05-02/b.pdf", 2, 20, "7", "/p/b1.png", "2"),
                new Message(null, "c.pdf", "/docs/2024-05-02/c.pdf", 1, 30, "8", "/p/c1.png", "2")));
        // Other_1 holds the user as a string and Other_3 a value all three messages share. c is
        // dropped as user 8's, and descending creattime puts b (20) before a (10).
        List<Message> imports = messages.queryBuilder().where(MessageDao.Properties.Other_1.eq("7"), MessageDao.Properties.Other_3.eq("2"))
                .orderDesc(MessageDao.Properties.Creattime).list();
        assertEquals(Arrays.asList("b.pdf", "a.pdf"), Arrays.asList(imports.get(0).getTitle(), imports.get(1).getTitle()));
        // The LIKE pattern matches the date inside a's path only, so the single hit returns a's
        // Other_2.
        assertEquals("/p/a1.png", messages.queryBuilder().where(MessageDao.Properties.Other_1.eq("7"),
                MessageDao.Properties.Des.like("%2024-05-01%"), MessageDao.Properties.Other_3.eq("2")).list().get(0).getOther_2());
    }
}
