/*
 * Maps DetailHistory to DETAIL_HISTORY through greenDAO's AbstractDao. Five properties with
 * ordinals 0 to 4 fix one column order. createTable, bindValues (parameters 1 to 5) and both
 * readEntity methods (offset + 0 to offset + 4) repeat that order, so they must change together.
 * Only id and testid are nullable; the other three are primitives backed by NOT NULL columns.
 */
package com.selvovo.lmd.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvovo.lmd.greendao.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "DETAIL_HISTORY" (greenDAO). */
public class DetailHistoryDao extends AbstractDao<DetailHistory, Long> {

    public static final String TABLENAME = "DETAIL_HISTORY";

    /** Properties of entity DetailHistory. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        /**
         * Long.class marks testid as nullable, while the primitive long of Updatetime marks a
         * required column.
         */
        public final static Property Testid = new Property(2, Long.class, "testid", false, "TESTID");
        public final static Property Updatetime = new Property(3, long.class, "updatetime", false, "UPDATETIME");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
    }

    public DetailHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without IF NOT EXISTS this fails on a database that already has the table; IF EXISTS in
        // dropTable plays the same role for removal.
        db.execSQL("CREATE TABLE " + constraint + "\"DETAIL_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"TESTID\" INTEGER ," + // 2: testid
                "\"UPDATETIME\" INTEGER NOT NULL ," + // 3: updatetime
                "\"STATE\" INTEGER NOT NULL );"); // 4: state
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETAIL_HISTORY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DetailHistory entity) {
        // Resets every parameter, so an entity with a null testid binds NULL rather than the test
        // id of the previous entity bound to this statement.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserid());
        if (entity.getTestid() != null) stmt.bindLong(3, entity.getTestid());
        // updatetime and state are bound without a check; as primitives they cannot be null, and 0
        // is stored when they were never set.
        stmt.bindLong(4, entity.getUpdatetime());
        stmt.bindLong(5, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DetailHistory readEntity(Cursor cursor, int offset) {
        return new DetailHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // testid
                cursor.getLong(offset + 3), // updatetime
                cursor.getInt(offset + 4)); // state
    }

    @Override
    public void readEntity(Cursor cursor, DetailHistory entity, int offset) {
        // Uses the same column mapping as the constructor form above, but fills an existing
        // instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setTestid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdatetime(cursor.getLong(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(DetailHistory entity, long rowId) {
        // Gives the inserted entity its row id, so later updates by key target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DetailHistory entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
