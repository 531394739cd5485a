/*
 * Builds one DAO instance for each of the six entity types over a single database. Each gets its
 * own copy of the configuration that DaoMaster registered. Each DAO is also registered under its
 * entity class, so the base session's generic methods can route an entity to the right DAO. The
 * getters return those same instances for as long as the session lives.
 */
package com.selvovo.lmd.greendao.dao;

import android.database.sqlite.SQLiteDatabase;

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

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/** Holds one DAO per entity over one database connection (greenDAO). */
public class DaoSession extends AbstractDaoSession {

    private final TestBankDao testBankDao;
    private final HistoryDao historyDao;
    private final DetailHistoryDao detailHistoryDao;
    private final ContentFormDao contentFormDao;
    private final MessageDao messageDao;
    private final UnitNameDao unitNameDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO receives this session, which the constructor passes to its superclass.
        testBankDao = new TestBankDao(config(daoConfigMap, TestBankDao.class, type), this);
        historyDao = new HistoryDao(config(daoConfigMap, HistoryDao.class, type), this);
        detailHistoryDao = new DetailHistoryDao(config(daoConfigMap, DetailHistoryDao.class, type), this);
        contentFormDao = new ContentFormDao(config(daoConfigMap, ContentFormDao.class, type), this);
        messageDao = new MessageDao(config(daoConfigMap, MessageDao.class, type), this);
        unitNameDao = new UnitNameDao(config(daoConfigMap, UnitNameDao.class, type), this);
        // Maps an entity class to its DAO; an entity whose class was never registered cannot be
        // handled by the base session's generic methods.
        registerDao(TestBank.class, testBankDao);
        registerDao(History.class, historyDao);
        registerDao(DetailHistory.class, detailHistoryDao);
        registerDao(ContentForm.class, contentFormDao);
        registerDao(Message.class, messageDao);
        registerDao(UnitName.class, unitNameDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning gives each session its own identity scope instead of sharing the master's
        // config. A DAO class missing from the map makes get return null and throws a
        // NullPointerException here.
        DaoConfig config = map.get(daoClass).clone();
        // type decides how loaded entities are cached within this session, for example per-session
        // identity versus none.
        config.initIdentityScope(type);
        return config;
    }

    public TestBankDao getTestBankDao() { return testBankDao; }
    public HistoryDao getHistoryDao() { return historyDao; }
    public DetailHistoryDao getDetailHistoryDao() { return detailHistoryDao; }
    public ContentFormDao getContentFormDao() { return contentFormDao; }
    public MessageDao getMessageDao() { return messageDao; }
    public UnitNameDao getUnitNameDao() { return unitNameDao; }
}
