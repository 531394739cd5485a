/*
 * Maps ContentForm to the CONTENT_FORM table for greenDAO's AbstractDao. The Properties ordinals,
 * the column list in createTable, the statement parameters in bindValues and the cursor offsets in
 * both readEntity methods all follow one order: id, userid, grade, subject. A new column has to be
 * added at the same place in each.
 */
package com.selvovo.lmd.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvovo.lmd.greendao.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "CONTENT_FORM" (greenDAO). */
public class ContentFormDao extends AbstractDao<ContentForm, Long> {

    public static final String TABLENAME = "CONTENT_FORM";

    /** Properties of entity ContentForm. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinal 0 is the key; its column is named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property Grade = new Property(2, String.class, "grade", false, "GRADE");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
    }

    public ContentFormDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT_FORM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"GRADE\" TEXT ," + // 2: grade
                "\"SUBJECT\" TEXT );"); // 3: subject
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT_FORM\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContentForm entity) {
        // Clearing first means a null grade or subject binds SQL NULL rather than a value left
        // from an earlier use of this statement.
        stmt.clearBindings();
        // Statement parameters start at 1 while property ordinals start at 0, so id (ordinal 0)
        // binds to parameter 1 and subject (ordinal 3) to parameter 4.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserid());
        if (entity.getGrade() != null) stmt.bindString(3, entity.getGrade());
        if (entity.getSubject() != null) stmt.bindString(4, entity.getSubject());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code can read
        // rows whose columns follow others.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContentForm readEntity(Cursor cursor, int offset) {
        return new ContentForm(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // grade
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // subject
    }

    @Override
    public void readEntity(Cursor cursor, ContentForm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // USERID is NOT NULL and userid is a primitive, so no null check is needed here.
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setGrade(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(ContentForm entity, long rowId) {
        // Writes the new row id back so later updates or deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContentForm entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
