/*
 * Static helpers that read and write the app's local greenDAO tables for messages, history, test
 * banks, content forms, detail history and unit names. Each call fetches its DAO from
 * MyApplication and the class holds no state of its own. Most queries pair a fixed user-id
 * condition with optional filters, which are ANDed in only when a string argument is non-null and
 * non-empty or a numeric one is non-zero. The delete-by-condition helpers first run the matching
 * query and then delete each returned entity, so they remove exactly what that query returns. The
 * grouping helpers load banks from comma-separated ids, can merge in a caller-supplied list, and
 * bucket the banks by sbtype into a GroupTestBean; updataUserId rewrites the owner of every row in
 * all six tables.
 */
package com.selvovo.lmd.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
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
import com.selvovo.lmd.greendao.bean.UnitName;
import com.selvovo.lmd.greendao.bean.UnitNameDao;
import com.selvovo.lmd.me.bean.GroupTestBean;
import com.solidfire.gson.Gson;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GreenDaoUtils {
    private static final String TAG = "GreenDaoUtils";


    //::   Message
    public static long insertMessage(Message message) {
        // Returns the row id greenDAO assigns to the new Message row.
        MessageDao messageDao = MyApplication.getMessageDao();
        return messageDao.insert(message);
    }

    public static void insertMessages(List<Message> list) {
        MessageDao messageDao = MyApplication.getMessageDao();
        // insertInTx writes the whole list in one transaction, so after a failure none of the rows
        // are kept.
        messageDao.insertInTx(list);
    }

    /**
     * Message rows keep the owner id as text in Other_1 and the category in Other_3, so userId is
     * turned into a string before the comparison. For example, userId 42 matches only rows whose
     * Other_1 is "42". Results come newest Creattime first.
     */
    public static List<Message> queryMessage(int userId, String type) {
        MessageDao messageDao = MyApplication.getMessageDao();
        QueryBuilder<Message> queryBuilder;
        queryBuilder = messageDao.queryBuilder().where(MessageDao.Properties.Other_1.eq(String.valueOf(userId)),
                MessageDao.Properties.Other_3.eq(type));
        return queryBuilder.orderDesc(MessageDao.Properties.Creattime).list();
    }

    /**
     * Uses the same user and type filter as the two-argument form and adds an exact Title match.
     */
    public static List<Message> queryMessage(int userId, String type, String title) {
        MessageDao messageDao = MyApplication.getMessageDao();
        QueryBuilder<Message> queryBuilder;
        queryBuilder = messageDao.queryBuilder().where(MessageDao.Properties.Other_1.eq(String.valueOf(userId)),
                MessageDao.Properties.Other_3.eq(type), MessageDao.Properties.Title.eq(title));
        return queryBuilder.orderDesc(MessageDao.Properties.Creattime).list();
    }



    /**
     * Adds an exact State match to the user and type filters; results still come newest Creattime
     * first.
     */
    public static List<Message> queryMessageByState(int userId, int state, String type) {
        MessageDao messageDao = MyApplication.getMessageDao();
        QueryBuilder<Message> queryBuilder;
        queryBuilder = messageDao.queryBuilder().where(MessageDao.Properties.Other_1.eq(String.valueOf(userId)),
                MessageDao.Properties.State.eq(state),
                MessageDao.Properties.Other_3.eq(type));
        return queryBuilder.orderDesc(MessageDao.Properties.Creattime).list();
    }

    public static List<Message> queryMessageByDes(int userId, String type, long currentTime) {
        MessageDao messageDao = MyApplication.getMessageDao();
        QueryBuilder<Message> queryBuilder;
        queryBuilder = messageDao.queryBuilder().where(MessageDao.Properties.Other_1.eq(String.valueOf(userId)),
                MessageDao.Properties.Des.like("%" + TimeUtils.getLongDate(currentTime) + "%"),
                MessageDao.Properties.Other_3.eq(type));
        return queryBuilder.orderDesc(MessageDao.Properties.Creattime).list();
    }

    /**
     * deleteInTx removes all the given entities by key in one transaction.
     */
    public static void delectMessages(List<Message> list) {
        MessageDao messageDao = MyApplication.getMessageDao();
        messageDao.deleteInTx(list);
    }

    /**
     * Writes every column of the entity back by its key, so the entity has to come from an earlier
     * insert or load.
     */
    public static void updateMessage(Message message) {
        MessageDao messageDao = MyApplication.getMessageDao();
        messageDao.update(message);
    }


    //::   History
    public static long insertHistory(History history) {
        // Returns the row id of the new History row.
        HistoryDao historyDao = MyApplication.getHistoryDao();
        return historyDao.insert(history);
    }

    public static void insertHistoryList(List<History> list) {
        HistoryDao historyDao = MyApplication.getHistoryDao();
        historyDao.insertInTx(list);
    }

    /**
     * Removes one History row by primary key; a key with no row deletes nothing.
     */
    public static void deleteByKeyHistory(long key) {
        HistoryDao historyDao = MyApplication.getHistoryDao();
        historyDao.deleteByKey(key);
    }

    public static void deleteHistory(History history) {
        HistoryDao historyDao = MyApplication.getHistoryDao();
        historyDao.delete(history);
    }

    public static void updateHistory(History history) {
        HistoryDao historyDao = MyApplication.getHistoryDao();
        historyDao.update(history);
    }

    /**
     * Returns the user's History rows for one grade whose Maketime falls within the last seven
     * days, newest first.
     */
    public static List<History> queryWeekHistory(Integer userId, String grade) {
        HistoryDao historyDao = MyApplication.getHistoryDao();
        QueryBuilder<History> queryBuilder;
        queryBuilder = historyDao.queryBuilder().where(HistoryDao.Properties.Grade.eq(grade),
                HistoryDao.Properties.Userid.eq(userId));

        // 1000*60*60*24*7 is 604,800,000 ms, which still fits in an int before it is subtracted
        // from the long clock value. For example, a clock of 1,000,000,000,000 gives a cutoff of
        // 999,395,200,000.
        long weekdaytime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7;

        // A second where on the same builder is ANDed with the grade and user conditions, so the
        // cutoff narrows the result rather than replacing those conditions.
        return queryBuilder.where(HistoryDao.Properties.Maketime.ge(weekdaytime))
                .orderDesc(HistoryDao.Properties.Maketime)
                .list();
    }

    //:: TestBank
    public static long insertTestBank(TestBank testBank) {
        // Returns the row id of the new TestBank row.
        TestBankDao testBankDao = MyApplication.getTestBankDao();
        return testBankDao.insert(testBank);
    }

    public static void insertTestBankList(List<TestBank> list) {
        TestBankDao testBankDao = MyApplication.getTestBankDao();
        testBankDao.insertInTx(list);
    }

    public static void deleteByKeyTestBank(long key) {
        TestBankDao testBankDao = MyApplication.getTestBankDao();
        testBankDao.deleteByKey(key);
    }

    public static void deleteTestBank(TestBank testBank) {
        TestBankDao testBankDao = MyApplication.getTestBankDao();
        testBankDao.delete(testBank);
    }

    public static void updateTestBank(TestBank testBank) {
        TestBankDao testBankDao = MyApplication.getTestBankDao();
        testBankDao.update(testBank);
    }


    /**
     * Returns the user's TestBank rows that have a non-empty ImageUri, newest Updatetime first,
     * narrowed by each optional filter that is supplied. A null or "" string, or a bankid of 0,
     * means no filter for that field.
     */
    public static List<TestBank> queryTestBankBycondition(Integer userId, String grade, String subject, String type, int bankid, String unitName) {
        TestBankDao historyDao = MyApplication.getTestBankDao();
        QueryBuilder<TestBank> queryBuilder = null;

        List<WhereCondition> conditions = new ArrayList<WhereCondition>();

        // notEq("") also drops rows whose ImageUri is NULL, since NULL compared with '' is not
        // true in SQL; only rows with an image path are ever returned.
        WhereCondition wherecondition1 = TestBankDao.Properties.ImageUri.notEq("");
        WhereCondition wherecondition2 = TestBankDao.Properties.Userid.eq(userId);
        if (grade != null && !"".equals(grade))
            conditions.add(TestBankDao.Properties.Grade.eq(grade));
        if (subject != null && !"".equals(subject))
            conditions.add(TestBankDao.Properties.Subject.eq(subject));
        if (type != null && !"".equals(type))
            conditions.add(TestBankDao.Properties.Sbtype.eq(type));
        if (bankid != 0)
            conditions.add(TestBankDao.Properties.Bankid.eq(bankid));
        if (unitName != null && !"".equals(unitName))
            conditions.add(TestBankDao.Properties.Unitname.eq(unitName));


        // The ladder passes the collected optional conditions to where as separate arguments, all
        // ANDed with the two fixed conditions. At most five can be collected, and each count from
        // zero to five has its own branch.
        if (conditions.size() == 0) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();
        } else if (conditions.size() == 1) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0)).orderDesc(TestBankDao.Properties.Updatetime);

            return queryBuilder.list();
        } else if (conditions.size() == 2) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 3) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 4) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 5) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3), conditions.get(4)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        }

        return queryBuilder.list();
    }

    /**
     * Same as the six-argument version, with two more optional filters: errornums as a numeric
     * string, and state, where 0 means no filter. For example, subject "Math", errornums "6" and
     * state 2 give Subject = Math, Errornums >= 6 and State = 2, on top of the image and user
     * conditions.
     */
    public static List<TestBank> queryTestBankBycondition(Integer userId, String grade, String subject, String type, String errornums, int bankid, String unitName, int state) {
        TestBankDao historyDao = MyApplication.getTestBankDao();
        QueryBuilder<TestBank> queryBuilder = null;

        List<WhereCondition> conditions = new ArrayList<WhereCondition>();

        WhereCondition wherecondition1 = TestBankDao.Properties.ImageUri.notEq("");
        WhereCondition wherecondition2 = TestBankDao.Properties.Userid.eq(userId);
        if (grade != null && !"".equals(grade))
            conditions.add(TestBankDao.Properties.Grade.eq(grade));
        if (subject != null && !"".equals(subject))
            conditions.add(TestBankDao.Properties.Subject.eq(subject));
        if (type != null && !"".equals(type))
            conditions.add(TestBankDao.Properties.Sbtype.eq(type));

        // -1 means no error-count filter, and a null or empty errornums leaves it there. A
        // negative number passed in is ignored the same way. A non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        int num = -1;
        if (errornums != null && !"".equals(errornums))
            num = Integer.valueOf(errornums);
        // error counts of 5 or more are grouped together
        if (num >= 0 && num < 5)
            conditions.add(TestBankDao.Properties.Errornums.eq(num));
        else if (num >= 5)
            conditions.add(TestBankDao.Properties.Errornums.ge(num));
        if (bankid != 0)
            conditions.add(TestBankDao.Properties.Bankid.eq(bankid));
        if (unitName != null && !"".equals(unitName))
            conditions.add(TestBankDao.Properties.Unitname.eq(unitName));
        if (state != 0)
            conditions.add(TestBankDao.Properties.State.eq(state));

        // Logs only how many optional conditions were collected, not their values.
        Log.i(TAG, "queryTestBankBycondition:" + "condition" + ".size= " + conditions.size());

        // Up to seven optional conditions can be collected: grade, subject, type, error count,
        // bankid, unitName and state. Each count has its own branch.
        if (conditions.size() == 0) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();
        } else if (conditions.size() == 1) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0)).orderDesc(TestBankDao.Properties.Updatetime);

            return queryBuilder.list();
        } else if (conditions.size() == 2) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 3) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 4) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 5) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3), conditions.get(4)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 6) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3), conditions.get(4), conditions.get(5)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 7) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3), conditions.get(4), conditions.get(5), conditions.get(6)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        }


        return queryBuilder.list();
    }

    /**
     * Takes a list of grades and matches any of them; a null or empty list applies no grade
     * filter. The other filters behave as in the single-grade version. For example, grades
     * ["3","4"] with errornums "2" matches image-bearing rows of grade 3 or 4 that have exactly
     * two errors.
     */
    public static List<TestBank> queryTestBankBycondition(Integer userId, List<String> grades, String subject, String type, String errornums, int bankid, String unitName, int state) {
        TestBankDao historyDao = MyApplication.getTestBankDao();
        QueryBuilder<TestBank> queryBuilder = null;

        List<WhereCondition> conditions = new ArrayList<WhereCondition>();

        WhereCondition wherecondition1 = TestBankDao.Properties.ImageUri.notEq("");
        WhereCondition wherecondition2 = TestBankDao.Properties.Userid.eq(userId);


        // in(grades) becomes a Grade IN (...) clause with one value per list element.
        if (grades != null && grades.size() > 0)
            conditions.add(TestBankDao.Properties.Grade.in(grades));
        if (subject != null && !"".equals(subject))
            conditions.add(TestBankDao.Properties.Subject.eq(subject));
        if (type != null && !"".equals(type))
            conditions.add(TestBankDao.Properties.Sbtype.eq(type));

        // Same error-count rule as above: 0 to 4 match exactly, 5 and above match that value or
        // more, and anything else adds nothing.
        int num = -1;
        if (errornums != null && !"".equals(errornums))
            num = Integer.valueOf(errornums);

        if (num >= 0 && num < 5)
            conditions.add(TestBankDao.Properties.Errornums.eq(num));
        else if (num >= 5)
            conditions.add(TestBankDao.Properties.Errornums.ge(num));
        if (bankid != 0)
            conditions.add(TestBankDao.Properties.Bankid.eq(bankid));
        if (unitName != null && !"".equals(unitName))
            conditions.add(TestBankDao.Properties.Unitname.eq(unitName));
        if (state != 0)
            conditions.add(TestBankDao.Properties.State.eq(state));

        Log.i(TAG, "queryTestBankBycondition:" + "condition" + ".size= " + conditions.size());

        // As in the single-grade version, each count from zero to seven has its own branch.
        if (conditions.size() == 0) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();
        } else if (conditions.size() == 1) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0)).orderDesc(TestBankDao.Properties.Updatetime);

            return queryBuilder.list();
        } else if (conditions.size() == 2) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 3) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 4) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 5) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3), conditions.get(4)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 6) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3), conditions.get(4), conditions.get(5)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 7) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3), conditions.get(4), conditions.get(5), conditions.get(6)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        }


        return queryBuilder.list();
    }

    /**
     * Finds the user's image-bearing banks by optional grade, subject, exact Updatetime and
     * bankId, newest first. An updatetime or bankId of 0 skips that filter. With all four set
     * there are four optional conditions, which is the highest branch below.
     */
    public static List<TestBank> queryTestBankByConditions(Integer userId, String grade, String subject, int bankId, long updatetime) {
        TestBankDao historyDao = MyApplication.getTestBankDao();
        List<WhereCondition> conditions = new ArrayList<WhereCondition>();
        QueryBuilder<TestBank> queryBuilder = null;
        WhereCondition wherecondition1 = TestBankDao.Properties.ImageUri.notEq("");
        WhereCondition wherecondition2 = TestBankDao.Properties.Userid.eq(userId);
        if (grade != null && !"".equals(grade))
            conditions.add(TestBankDao.Properties.Grade.eq(grade));

        if (subject != null && !"".equals(subject))
            conditions.add(TestBankDao.Properties.Subject.eq(subject));


        // Updatetime is compared for equality, so the caller must pass the exact stored timestamp,
        // not a range bound.
        if (updatetime != 0)
            conditions.add(TestBankDao.Properties.Updatetime.eq(updatetime));

        if (bankId != 0)
            conditions.add(TestBankDao.Properties.Bankid.eq(bankId));

        Log.i(TAG, "queryTestBankBycondition:" + "condition" + ".size= " + conditions.size());

        if (conditions.size() == 0) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();
        } else if (conditions.size() == 1) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0)).orderDesc(TestBankDao.Properties.Updatetime);

            return queryBuilder.list();
        } else if (conditions.size() == 2) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 3) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        } else if (conditions.size() == 4) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3)).orderDesc(TestBankDao.Properties.Updatetime);
            return queryBuilder.list();

        }
        return queryBuilder.list();
    }

    /**
     * Deletes whatever the six-argument query returns, so rows with an empty or NULL ImageUri are
     * never removed here, even when every other filter matches. Passing only userId deletes all of
     * that user's image-bearing banks.
     */
    public static void deleteTestBanks(Integer userId, String grade, String subject, String type, int bankid, String unitName) {
        List<TestBank> list = queryTestBankBycondition(userId, grade, subject, type, bankid, unitName);
        if (list.size() > 0) {
            TestBankDao testBankDao = MyApplication.getTestBankDao();
            // Each delete is its own write rather than part of one transaction, so a failure
            // midway leaves the earlier rows already deleted.
            for (TestBank testBank : list) {
                testBankDao.delete(testBank);
            }
        }
    }

    /**
     * The argument is matched against the Id key column, not the Bankid column. The method returns
     * null when no row has that key, and the id-list helpers below rely on that null to mark a
     * missing id.
     */
    public static TestBank getTestBankById(long bankId) {
        TestBankDao testBankDao = MyApplication.getTestBankDao();
        QueryBuilder<TestBank> queryBuilder = testBankDao.queryBuilder().where(TestBankDao.Properties.Id.eq(bankId));
        List<TestBank> list = queryBuilder.list();
        if (list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     * Returns every bank of the user, with or without ImageUri, in whatever order the database
     * yields them, since no ordering is set.
     */
    public static List<TestBank> getAllTestBank(Integer userId) {
        TestBankDao testBankDao = MyApplication.getTestBankDao();
        QueryBuilder<TestBank> queryBuilder = testBankDao.queryBuilder().where(TestBankDao.Properties.Userid.eq(userId));
        List<TestBank> list = queryBuilder.list();
        return list;
    }

    //:: ContentForm
    public static void insertContentFormList(List<ContentForm> list) {
        // Inserts all forms in one transaction.
        ContentFormDao contentFormDao = MyApplication.getContentFormDao();
        contentFormDao.insertInTx(list);
    }

    public static void insertContentForm(ContentForm contentForm) {
        ContentFormDao contentFormDao = MyApplication.getContentFormDao();
        contentFormDao.insert(contentForm);
    }

    /**
     * Removes a single form by its key.
     */
    public static void deletContentForm(ContentForm contentForm) {
        ContentFormDao contentFormDao = MyApplication.getContentFormDao();
        contentFormDao.delete(contentForm);
    }

    /**
     * Returns the user's ContentForm rows, narrowed by grade and subject when either is non-null
     * and non-empty, with no ordering. Passing "" for both, as getcontentFormsMap does, returns
     * all of the user's forms.
     */
    public static List<ContentForm> queryContentFormByCondition(Integer userId, String grade, String subjects) {
        ContentFormDao historyDao = MyApplication.getContentFormDao();
        QueryBuilder<ContentForm> queryBuilder = historyDao.queryBuilder();
        WhereCondition wherecondition = ContentFormDao.Properties.Userid.eq(userId);
        List<WhereCondition> conditions = new ArrayList<WhereCondition>();
        if (grade != null && !"".equals(grade))
            conditions.add(ContentFormDao.Properties.Grade.eq(grade));
        if (subjects != null && !"".equals(subjects))
            conditions.add(ContentFormDao.Properties.Subject.eq(subjects));

        if (conditions.size() == 0)
            return queryBuilder.where(wherecondition).list();
        else if (conditions.size() == 1)
            return queryBuilder.where(wherecondition, conditions.get(0)).list();
        else if (conditions.size() == 2)
            return queryBuilder.where(wherecondition, conditions.get(0), conditions.get(1)).list();

        return queryBuilder.list();
    }

    /**
     * Deletes exactly the forms the query above returns, one at a time; an empty grade and subject
     * delete every form of the user.
     */
    public static void deletContentForm(Integer userId, String grade, String subjects) {
        List<ContentForm> list = queryContentFormByCondition(userId, grade, subjects);
        if (list.size() > 0) {
            ContentFormDao contentFormDao = MyApplication.getContentFormDao();
            for (ContentForm contentForm : list) {
                contentFormDao.delete(contentForm);
            }
        }
    }

    /**
     * Unlike queryContentFormByCondition, this always applies grade as an equality filter, so it
     * must be the exact stored grade.
     */
    public static List<ContentForm> queryContentForms(Integer userId, String grade) {
        ContentFormDao forms = MyApplication.getContentFormDao();
        QueryBuilder<ContentForm> queryBuilder = forms.queryBuilder().where(ContentFormDao.Properties.Grade.eq(grade), ContentFormDao.Properties.Userid.eq(userId));

        return queryBuilder.list();
    }

    public static List<String> querySubjectArr(Integer userId, String grade) {
        List<String> subjectArr = new ArrayList<>();
        // Column names come from the DAO properties, while grade and userId are bound as ?
        // arguments in the order of the placeholders, so the values are not spliced into the SQL
        // text. String.valueOf turns the user id into decimal text, for example 42 into "42".
        String sql = "SELECT DISTINCT " + ContentFormDao.Properties.Subject.columnName + " FROM CONTENT_FORM WHERE " + ContentFormDao.Properties.Grade.columnName + " = ? AND " + ContentFormDao.Properties.Userid.columnName + " = ?";
        Log.i(TAG, "querySubjectArr: sql=" + sql);

        Cursor cursor = MyApplication.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(grade), String.valueOf(userId)});
        try {
            // moveToFirst returns false on an empty result, so the do-while body never reads from
            // an empty cursor. The finally block closes the cursor even if reading throws.
            if (cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(0);
                    subjectArr.add(data);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return subjectArr;
    }

    /**
     * Returns each distinct grade the user has content forms for, in the order SQLite returns
     * them, since there is no ORDER BY.
     */
    public static List<String> queryGrades(Integer userId) {
        List<String> grades = new ArrayList<>();
        // The user id is written into the SQL as a quoted literal, for example userId 42 gives =
        // '42', which is why rawQuery receives no argument array.
        String sql = "SELECT DISTINCT " + ContentFormDao.Properties.Grade.columnName + " FROM CONTENT_FORM WHERE " + ContentFormDao.Properties.Userid.columnName + " = " + "'" + userId + "'";

        Cursor cursor = MyApplication.getDaoSession().getDatabase().rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(0);
                    grades.add(data);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return grades;
    }

    /**
     * Deletes every form of the user for one grade, row by row, using queryContentForms, which
     * always filters on grade.
     */
    public static void deletContentFormByGrade(Integer userId, String grade) {
        List<ContentForm> contentForm = queryContentForms(userId, grade);
        if (contentForm.size() > 0) {
            ContentFormDao contentFormDao = MyApplication.getContentFormDao();
            for (ContentForm form : contentForm) {
                contentFormDao.delete(form);
            }
        }
    }

    /**
     * ids is placed verbatim inside IN (...), so it must be a comma-separated list of numeric keys
     * such as "3,8,12". The result is the distinct sbtypes of those banks.
     */
    public static List<String> querySubTypeByIds(String ids) {
        List<String> sbTypes = new ArrayList<>();
        String sql = "SELECT  DISTINCT " + TestBankDao.Properties.Sbtype.columnName + " FROM TEST_BANK WHERE " + TestBankDao.Properties.Id.columnName + " IN (" + ids + ")";

        Cursor cursor = MyApplication.getDaoSession().getDatabase().rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(0);
                    sbTypes.add(data);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return sbTypes;
    }

    /**
     * ids must be comma-separated numeric keys, because each piece goes through Long.valueOf. A
     * piece with spaces or an empty piece throws NumberFormatException, and "" itself splits into
     * one empty piece. The result keeps the id order with one entry per id and null where no bank
     * has that key; for example, "5,9" with only 5 stored gives [bank 5, null].
     */
    public static List<TestBank> queryTestBankByIds(String ids) {
        List<TestBank> list = new ArrayList<>();
        String[] idarr = ids.split(",");
        if (idarr.length > 0) {
            for (int i = 0; i < idarr.length; i++) {
                list.add(getTestBankById(Long.valueOf(idarr[i])));
            }
        }
        return list;
    }

    /**
     * Builds a GroupTestBean from banks loaded by ids plus the caller's netList, which must not be
     * null because its size is read. Rel is "00" only when StringUtils.isNullorEmpty accepts ids
     * and netList is empty. Otherwise rel is "01", with one DataBean per sbtype.
     */
    public static GroupTestBean queryGroupTestBean(String ids,List<TestBank> netList) {
        Log.i(TAG, "queryGroupTestBean: ids=" + ids+"---netList="+new Gson().toJson(netList));
        GroupTestBean bean = new GroupTestBean();
        if (StringUtils.isNullorEmpty(ids)&&netList.size()<=0) {
            bean.setRel("00");
        } else {
            bean.setRel("01");
            List<GroupTestBean.DataBean> data = new ArrayList<>();

            // Local banks come first, then the netList entries, and each group below keeps this
            // combined order.
            List<TestBank> list = new ArrayList<>();
            if(!StringUtils.isNullorEmpty(ids)){
                list.addAll(queryTestBankByIds(ids));
            }
            if(netList.size()>0){
                list.addAll(netList);
            }

            List<String> sbTypeArr = new ArrayList<>();
            // Collects the distinct sbtypes in first-seen order. A null TestBank from an unknown
            // id is skipped here, as in the null check used further down.
            for (TestBank testBank : list) {
                if (testBank == null) {
                    continue;
                }
                String sbType = testBank.getSbtype();
                if (!sbTypeArr.contains(sbType)) {
                    sbTypeArr.add(sbType);
                }
            }
            // Group order comes from StringUtils.orderTestTypeList, not from the first-seen order
            // collected above.
            List<String> sortSbTypeArr = StringUtils.orderTestTypeList(sbTypeArr);

            // For each sbtype, the whole combined list is scanned for non-null banks of that type,
            // so the work grows as types times banks. For example, banks typed A, B, A give a
            // group A holding the first and third banks and a group B holding the second.
            for (int i = 0; i < sortSbTypeArr.size(); i++) {
                GroupTestBean.DataBean dataBean = new GroupTestBean.DataBean();
                dataBean.setSbtype(sortSbTypeArr.get(i));

                List<TestBank> arrList = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j) != null) {
                        if (sortSbTypeArr.get(i).equals(list.get(j).getSbtype())) {
                            arrList.add(list.get(j));
                        }
                    }
                }
                dataBean.setList(arrList);
                data.add(dataBean);
            }
            bean.setData(data);
        }
        return bean;
    }

    /**
     * Grouping from ids only. Rel is "01" whenever queryTestBankByIds returns any entries, even if
     * every id missed and all entries are null; in that case data stays empty. Groups follow
     * first-seen sbtype order with no sorting.
     */
    public static GroupTestBean queryGroupTestBean(String ids) {

        List<TestBank> list = queryTestBankByIds(ids);
        GroupTestBean bean = new GroupTestBean();
        if (list.size() > 0) {
            bean.setRel("01");
            List<GroupTestBean.DataBean> data = new ArrayList<>();

            List<String> sbTypeArr = new ArrayList<>();
            for (TestBank testBank : list) {
                // An id with no row left gives a null entry, which is skipped like a missing sbtype.
                String sbType = testBank == null ? null : testBank.getSbtype();
                // Types that StringUtils.isNullorEmpty rejects get no group, so banks carrying
                // such a type are left out of data.
                if (!StringUtils.isNullorEmpty(sbType) && !sbTypeArr.contains(sbType)) {
                    sbTypeArr.add(sbType);
                }
            }

            // For example, ids "4,7,9" loading types B, A, B give group B with banks 4 and 9, then
            // group A with bank 7.
            for (int i = 0; i < sbTypeArr.size(); i++) {
                GroupTestBean.DataBean dataBean = new GroupTestBean.DataBean();
                dataBean.setSbtype(sbTypeArr.get(i));

                List<TestBank> arrList = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j) != null) {
                        if (sbTypeArr.get(i).equals(list.get(j).getSbtype())) {
                            arrList.add(list.get(j));
                        }
                    }
                }
                dataBean.setList(arrList);
                data.add(dataBean);
            }
            bean.setData(data);
        } else {
            bean.setRel("00");
        }

        return bean;
    }

    /**
     * Reads the saved "curGrade" preference and returns true only when CONTENT_FORM holds at least
     * one subject for that grade and user. Otherwise it shows a toast and returns false: set_grade
     * when no grade is saved, set_subject when the grade has no subjects.
     */
    public static boolean checkUserInfo(Integer userId, Context context) {
        boolean isCheck = false;
        String grade = PrefUtils.getString(context, "curGrade", "");
        if (grade != null && !grade.equals("")) {
            List<String> subjects = querySubjectArr(userId, grade);
            if (subjects.size() > 0) {
                isCheck = true;
            } else {
                ToastUtils.toast(context, context.getString(R.string.set_subject));
            }
        } else {
            ToastUtils.toast(context, context.getString(R.string.set_grade));
        }
        return isCheck;
    }

    //:: DetailHistory
    public static void insertDetailHistoryList(List<DetailHistory> list) {
        // Inserts all entries in one transaction.
        DetailHistoryDao detailHistoryDao = MyApplication.getDetailHistoryDao();
        detailHistoryDao.insertInTx(list);
    }

    /**
     * Returns the row id of the new DetailHistory row.
     */
    public static long insertDetailHistory(DetailHistory history) {
        DetailHistoryDao detailHistoryDao = MyApplication.getDetailHistoryDao();
        return detailHistoryDao.insert(history);
    }

    /**
     * Returns the user's DetailHistory rows for one Testid, in no set order.
     */
    public static List<DetailHistory> queryDetailHistorys(Integer userId, Long testId) {
        DetailHistoryDao detailHistoryDao = MyApplication.getDetailHistoryDao();
        QueryBuilder<DetailHistory> queryBuilder = detailHistoryDao.queryBuilder().where(DetailHistoryDao.Properties.Testid.eq(testId), DetailHistoryDao.Properties.Userid.eq(userId));
        return queryBuilder.list();
    }

    /**
     * Deletes those rows one at a time, each as its own write.
     */
    public static void deleteDetailHistorys(Integer userId, Long testId) {
        List<DetailHistory> list = queryDetailHistorys(userId, testId);
        if (list.size() > 0) {
            DetailHistoryDao detailHistoryDao = MyApplication.getDetailHistoryDao();
            for (DetailHistory history : list) {
                detailHistoryDao.delete(history);
            }
        }
    }

    /**
     * Writes the entity back by its key.
     */
    public static void updateDetailHistorys(DetailHistory detailHistory) {
        DetailHistoryDao detailHistoryDao = MyApplication.getDetailHistoryDao();
        detailHistoryDao.update(detailHistory);
    }

    //:: UnitName
    public static List<UnitName> queryUnitNameByCondition(Integer userId, String grade, String subject, Integer bankId, String unitName) {
        // Returns the user's UnitName rows, narrowed by each supplied filter; a null or "" string,
        // or a bankId of 0, skips that filter. bankId is unboxed for the != 0 check, so a null
        // bankId throws NullPointerException.
        UnitNameDao unitNameDao = MyApplication.getUnitNameDao();
        QueryBuilder<UnitName> queryBuilder = null;
        List<WhereCondition> conditions = new ArrayList<WhereCondition>();
        WhereCondition wherecondition = UnitNameDao.Properties.Userid.eq(userId);
        if (grade != null && !"".equals(grade))
            conditions.add(UnitNameDao.Properties.Grade.eq(grade));
        if (subject != null && !"".equals(subject))
            conditions.add(UnitNameDao.Properties.Subject.eq(subject));
        if (bankId != 0)
            conditions.add(UnitNameDao.Properties.Bankid.eq(bankId));
        if (unitName != null && !"".equals(unitName))
            conditions.add(UnitNameDao.Properties.Unitname.eq(unitName));

        // Up to four optional conditions can be collected, one branch per count, all ANDed with
        // the user condition.
        if (conditions.size() == 0)
            queryBuilder = unitNameDao.queryBuilder().where(wherecondition);
        else if (conditions.size() == 1)
            queryBuilder = unitNameDao.queryBuilder().where(wherecondition, conditions.get(0));
        else if (conditions.size() == 2)
            queryBuilder = unitNameDao.queryBuilder().where(wherecondition, conditions.get(0), conditions.get(1));
        else if (conditions.size() == 3)
            queryBuilder = unitNameDao.queryBuilder().where(wherecondition, conditions.get(0), conditions.get(1), conditions.get(2));
        else if (conditions.size() == 4)
            queryBuilder = unitNameDao.queryBuilder().where(wherecondition, conditions.get(0), conditions.get(1), conditions.get(2), conditions.get(3));

        return queryBuilder.list();


    }

    /**
     * Returns the row id of the new UnitName row.
     */
    public static long insertUnitName(UnitName unitName) {
        UnitNameDao unitNameDao = MyApplication.getUnitNameDao();
        return unitNameDao.insert(unitName);
    }

    /**
     * Deletes every UnitName row the query above returns, one at a time; with only userId set, all
     * of that user's unit names are removed.
     */
    public static void deletunitName(Integer userId, String grade, String subject, Integer bankId, String unitName) {
        List<UnitName> list = queryUnitNameByCondition(userId, grade, subject, bankId, unitName);
        if (list.size() > 0) {
            UnitNameDao unitNameDao = MyApplication.getUnitNameDao();
            for (UnitName name : list) {
                unitNameDao.delete(name);
            }
        }
    }

    /**
     * Reassigns every row of all six tables to userId, whatever owner each row had before. Each
     * table is read whole and written back in its own transaction; Message rows get the id as text
     * in Other_1. The tables are handled one after another, not inside one shared transaction, so
     * an earlier table's change stays if a later one fails.
     */
    public static void updataUserId(int userId) {
        ContentFormDao contentFormDao = MyApplication.getContentFormDao();
        List<ContentForm> contentForms = contentFormDao.queryBuilder().list();
        for (ContentForm contentForm : contentForms) {
            contentForm.setUserid(userId);
        }
        // The size check skips the update call when the table is empty.
        if (contentForms.size() > 0) {
            contentFormDao.updateInTx(contentForms);
        }

        DetailHistoryDao detailHistoryDao = MyApplication.getDetailHistoryDao();
        List<DetailHistory> detailHistories = detailHistoryDao.queryBuilder().list();
        for (DetailHistory detailHistory : detailHistories) {
            detailHistory.setUserid(userId);
        }
        if (detailHistories.size() > 0) {
            detailHistoryDao.updateInTx(detailHistories);
        }

        HistoryDao historyDao = MyApplication.getHistoryDao();
        List<History> histories = historyDao.queryBuilder().list();
        for (History hisory : histories) {
            hisory.setUserid(userId);
        }
        if (histories.size() > 0) {
            historyDao.updateInTx(histories);
        }

        MessageDao messageDao = MyApplication.getMessageDao();
        List<Message> messages = messageDao.queryBuilder().list();
        for (Message message : messages) {
            message.setOther_1(String.valueOf(userId));
        }
        if (messages.size() > 0) {
            messageDao.updateInTx(messages);
        }

        TestBankDao testBankDao = MyApplication.getTestBankDao();
        List<TestBank> testBanks = testBankDao.queryBuilder().list();
        for (TestBank testBank : testBanks) {
            testBank.setUserid(userId);
        }
        if (testBanks.size() > 0) {
            testBankDao.updateInTx(testBanks);
        }

        UnitNameDao unitNameDao = MyApplication.getUnitNameDao();
        List<UnitName> unitNames = unitNameDao.queryBuilder().list();
        for (UnitName unitName : unitNames) {
            unitName.setUserid(userId);
        }
        if (unitNames.size() > 0) {
            unitNameDao.updateInTx(unitNames);
        }

        // The flag is written only after all six tables are updated, so if any update throws, the
        // method exits and the flag stays unset.
        PrefUtils.putBoolean(MyApplication.getContext(), "updataUserId", true);
    }


    /**
     * Writes the changed UnitName back by its key.
     */
    public static void updateUnitNameHistorys(UnitName unitName) {
        UnitNameDao unitNameDao = MyApplication.getUnitNameDao();
        unitNameDao.update(unitName);
    }

    /**
     * Returns the distinct sbtypes of the user's image-bearing banks for an optional grade and
     * subject. Types are ordered by where each first appears in newest-Updatetime order; for
     * example, banks typed B, A, B from newest to oldest give ["B", "A"].
     */
    public static List<String> queryTestBankBycondition(Integer userId, String grade, String subject) {
        TestBankDao historyDao = MyApplication.getTestBankDao();
        QueryBuilder<TestBank> queryBuilder = null;

        List<WhereCondition> conditions = new ArrayList<WhereCondition>();

        WhereCondition wherecondition1 = TestBankDao.Properties.ImageUri.notEq("");
        WhereCondition wherecondition2 = TestBankDao.Properties.Userid.eq(userId);
        if (grade != null && !"".equals(grade))
            conditions.add(TestBankDao.Properties.Grade.eq(grade));
        if (subject != null && !"".equals(subject))
            conditions.add(TestBankDao.Properties.Subject.eq(subject));


        if (conditions.size() == 0) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2).orderDesc(TestBankDao.Properties.Updatetime);
        } else if (conditions.size() == 1) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0)).orderDesc(TestBankDao.Properties.Updatetime);
        } else if (conditions.size() == 2) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, conditions.get(0), conditions.get(1)).orderDesc(TestBankDao.Properties.Updatetime);
        }

        // removeDuplicate strips repeated types from the fetched list before reading them off.
        return removeDuplicate(queryBuilder.list());

    }

    /**
     * Like the grade and subject query, but Savetime must always equal savetime exactly, on top of
     * the image and user conditions; results come newest Updatetime first.
     */
    public static List<TestBank> queryTestBankBycondition(Integer userId, String grade, String subject, Long savetime) {
        TestBankDao historyDao = MyApplication.getTestBankDao();
        List<WhereCondition> conditions = new ArrayList<WhereCondition>();
        QueryBuilder<TestBank> queryBuilder = null;
        WhereCondition wherecondition1 = TestBankDao.Properties.ImageUri.notEq("");
        WhereCondition wherecondition2 = TestBankDao.Properties.Userid.eq(userId);
        WhereCondition wherecondition3 = TestBankDao.Properties.Savetime.eq(savetime);
        if (grade != null && !"".equals(grade))
            conditions.add(TestBankDao.Properties.Grade.eq(grade));

        if (subject != null && !"".equals(subject))
            conditions.add(TestBankDao.Properties.Subject.eq(subject));

        if (conditions.size() == 0) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, wherecondition3).orderDesc(TestBankDao.Properties.Updatetime);
        } else if (conditions.size() == 1) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, wherecondition3, conditions.get(0)).orderDesc(TestBankDao.Properties.Updatetime);
        } else if (conditions.size() == 2) {
            queryBuilder = historyDao.queryBuilder().where(wherecondition1, wherecondition2, wherecondition3, conditions.get(0), conditions.get(1)).orderDesc(TestBankDao.Properties.Updatetime);
        }
        return queryBuilder.list();
    }

    /**
     * Keeps the first bank of each sbtype and returns their types in list order; an empty list
     * returns an empty result. The inner loop walks backwards from the end, so removing index j
     * never shifts an index it still has to visit. For example, A, B, A, C, B: pass i=0 removes
     * the A at index 2, giving A, B, C, B; pass i=1 removes the B at index 3, giving A, B, C,
     * which is returned as ["A","B","C"].
     */
    public static List<String> removeDuplicate(List<TestBank> list) {
        List<String> sbtypes = new ArrayList<>();
        // removes later entries whose sbtype repeats an earlier one; modifies the given list
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getSbtype().equals(list.get(i).getSbtype())) {
                    list.remove(j);
                }
            }
        }
        // Reads off the sbtype of each surviving bank, in list order.
        for (int i = 0; i < list.size(); i++) {
            sbtypes.add(list.get(i).getSbtype());
        }
        return sbtypes;
    }

    /**
     * Maps each grade of the user's content forms to its distinct subjects in first-seen order.
     * Forms whose grade or subject StringUtils.isNullorEmpty rejects are skipped, and a grade
     * whose forms all lack a usable subject never appears. Grade order is not kept, since the map
     * is a HashMap. For example, forms (3, Math), (3, Art), (3, Math), (4, "") give {3: [Math,
     * Art]}.
     */
    public static Map<String, ArrayList<String>> getcontentFormsMap(int userId) {
        Map<String, ArrayList<String>> map = new HashMap<>();
        List<ContentForm> contentForms = queryContentFormByCondition(userId, "", "");
        Log.i(TAG, "getcontentFormsMap: contentForms="+new Gson().toJson(contentForms));
        for(ContentForm contentForm:contentForms){
            String grade = contentForm.getGrade();
            if(!StringUtils.isNullorEmpty(grade)){
                // map.get returns the list stored in the map, so adding a subject to it changes
                // the entry itself.
                List<String> list = map.get(grade);
                if(list!=null){
                    String subject = contentForm.getSubject();
                    if(!StringUtils.isNullorEmpty(subject)){
                        if(!list.contains(subject)){
                            list.add(contentForm.getSubject());
                            map.put(grade, (ArrayList<String>) list);
                        }
                    }

                }else {
                    // A grade gets its first entry only here, and only together with a usable
                    // subject.
                    List<String> listSubnect = new ArrayList<>();
                    String subject = contentForm.getSubject();
                    if(!StringUtils.isNullorEmpty(subject)){
                        listSubnect.add(subject);
                        map.put(grade, (ArrayList<String>) listSubnect);

                    }
                }
            }
        }
        return map;
    }
}
