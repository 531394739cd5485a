/*
 * Maps UnitName objects to rows of the UNIT_NAME table for the greenDAO base class. It creates and
 * drops the table, binds an entity's fields into a statement, and rebuilds an entity or its key
 * from a cursor row. All of these follow the column order set by the ordinals in Properties: bind
 * index is ordinal + 1 and cursor column is offset + ordinal.
 */
package com.selvovo.lmd.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvovo.lmd.greendao.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "UNIT_NAME" (greenDAO). */
public class UnitNameDao extends AbstractDao<UnitName, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "UNIT_NAME";

    /** Properties of entity UnitName. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinal is the 0-based column position; Id is the only key property and uses the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property Grade = new Property(2, String.class, "grade", false, "GRADE");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property Bankid = new Property(4, int.class, "bankid", false, "BANKID");
        public final static Property Unitname = new Property(5, String.class, "unitname", false, "UNITNAME");
    }

    public UnitNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, creating the table again raises an SQLite error; with true it is a
     * no-op.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UNIT_NAME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"GRADE\" TEXT ," + // 2: grade
                "\"SUBJECT\" TEXT ," + // 3: subject
                "\"BANKID\" INTEGER NOT NULL ," + // 4: bankid
                "\"UNITNAME\" TEXT );"); // 5: unitname
    }

    /**
     * The ifExists flag decides whether dropping a missing table is silent or an SQLite error.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNIT_NAME\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UnitName entity) {
        // Clearing first makes each null field skipped below become SQL NULL rather than a value
        // left from the previous row.
        stmt.clearBindings();
        // A null id leaves _id NULL, so SQLite picks a new rowid on insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        // userid and bankid are primitives and always bound, so unset values are stored as 0.
        stmt.bindLong(2, entity.getUserid());
        if (entity.getGrade() != null) stmt.bindString(3, entity.getGrade());
        if (entity.getSubject() != null) stmt.bindString(4, entity.getSubject());
        stmt.bindLong(5, entity.getBankid());
        if (entity.getUnitname() != null) stmt.bindString(6, entity.getUnitname());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the id at the given offset, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UnitName readEntity(Cursor cursor, int offset) {
        // Field i is read from cursor column offset + i; with offset 4, bankid is read from column
        // 8. Only nullable columns are checked with isNull.
        return new UnitName(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // grade
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
                cursor.getInt(offset + 4), // bankid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // unitname
    }

    @Override
    public void readEntity(Cursor cursor, UnitName entity, int offset) {
        // Refreshes an existing instance in place using the same column mapping as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setGrade(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBankid(cursor.getInt(offset + 4));
        entity.setUnitname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(UnitName entity, long rowId) {
        // Writes the rowid assigned on insert back into the entity so that it can later be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UnitName entity) {
        // Null for a null entity or for one not yet saved.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets the base class run updates on UnitName rows.
        return true;
    }
}
