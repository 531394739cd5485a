/*
 * Maps History to the eight-column HISTORY table for greenDAO's AbstractDao. The Properties
 * ordinals 0 to 7, the createTable column list, the bindValues parameters 1 to 8 and the
 * readEntity offsets follow one order, so a column that is added or moved must change in all four.
 * Boxed and String fields get null checks on both write and read. userid, maketime and state are
 * primitives on NOT NULL columns and are bound without a check.
 */
package com.selvovo.lmd.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvovo.lmd.greendao.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "HISTORY" (greenDAO). */
public class HistoryDao extends AbstractDao<History, Long> {

    public static final String TABLENAME = "HISTORY";

    /** Properties of entity History. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        /**
         * Here subject comes before grade, the reverse of ContentForm, so offsets 2 and 3 must not
         * be swapped when code is copied between the two DAOs.
         */
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Grade = new Property(3, String.class, "grade", false, "GRADE");
        public final static Property Maketime = new Property(4, long.class, "maketime", false, "MAKETIME");
        public final static Property Testids = new Property(5, String.class, "testids", false, "TESTIDS");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Pdfname = new Property(7, String.class, "pdfname", false, "PDFNAME");
    }

    public HistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if HISTORY already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"SUBJECT\" TEXT ," + // 2: subject
                "\"GRADE\" TEXT ," + // 3: grade
                "\"MAKETIME\" INTEGER NOT NULL ," + // 4: maketime
                "\"TESTIDS\" TEXT ," + // 5: testids
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"PDFNAME\" TEXT );"); // 7: pdfname
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, History entity) {
        // Clearing first makes any field left null bind SQL NULL rather than a value from an
        // earlier execution of the same statement.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserid());
        if (entity.getSubject() != null) stmt.bindString(3, entity.getSubject());
        if (entity.getGrade() != null) stmt.bindString(4, entity.getGrade());
        // The parameter is the ordinal plus one: maketime (ordinal 4) binds to 5, and pdfname
        // (ordinal 7) binds to 8.
        stmt.bindLong(5, entity.getMaketime());
        if (entity.getTestids() != null) stmt.bindString(6, entity.getTestids());
        stmt.bindLong(7, entity.getState());
        if (entity.getPdfname() != null) stmt.bindString(8, entity.getPdfname());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public History readEntity(Cursor cursor, int offset) {
        // Reads eight columns starting at offset; with offset 0, for example, state comes from
        // column 6 and pdfname from column 7.
        return new History(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // grade
                cursor.getLong(offset + 4), // maketime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // testids
                cursor.getInt(offset + 6), // state
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)); // pdfname
    }

    @Override
    public void readEntity(Cursor cursor, History entity, int offset) {
        // Uses the same mapping as the constructor form, but writes into an existing instance so
        // it can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrade(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // MAKETIME is NOT NULL, so a plain getLong is read without a null check.
        entity.setMaketime(cursor.getLong(offset + 4));
        entity.setTestids(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setPdfname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(History entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, which getKey then returns.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(History entity) {
        // Returns null when there is no entity or when it has not been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
