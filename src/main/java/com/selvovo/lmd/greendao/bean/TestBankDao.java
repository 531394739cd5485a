/*
 * Maps TestBank objects to rows of the TEST_BANK table for the greenDAO base class. The static
 * createTable and dropTable methods manage the schema. bindValues turns an entity into statement
 * parameters. readKey and the two readEntity overloads turn a cursor row back into a key or an
 * entity. The ordinals in Properties fix one column order that the CREATE statement, the bind
 * indexes (ordinal + 1) and the cursor offsets (offset + ordinal) all follow. A schema change must
 * therefore touch each of them together.
 */
package com.selvovo.lmd.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvovo.lmd.greendao.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "TEST_BANK" (greenDAO). */
public class TestBankDao extends AbstractDao<TestBank, Long> {

    /**
     * Must stay equal to the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "TEST_BANK";

    /** Properties of entity TestBank. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Each ordinal is the 0-based column position; Id is the only primary-key property and is
         * stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int and long properties map to NOT NULL INTEGER columns in createTable; String
         * properties map to nullable TEXT columns.
         */
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property Grade = new Property(2, String.class, "grade", false, "GRADE");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property Sbtype = new Property(4, String.class, "sbtype", false, "SBTYPE");
        public final static Property ImageUri = new Property(5, String.class, "imageUri", false, "IMAGE_URI");
        public final static Property Askimage = new Property(6, String.class, "askimage", false, "ASKIMAGE");
        public final static Property Rowheight = new Property(7, int.class, "rowheight", false, "ROWHEIGHT");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
        public final static Property Bankid = new Property(9, int.class, "bankid", false, "BANKID");
        public final static Property Width = new Property(10, int.class, "width", false, "WIDTH");
        /**
         * Updatetime and Savetime are long, so they are stored and read as 64-bit integers rather
         * than through getInt.
         */
        public final static Property Updatetime = new Property(11, long.class, "updatetime", false, "UPDATETIME");
        public final static Property Correctnums = new Property(12, int.class, "correctnums", false, "CORRECTNUMS");
        public final static Property Errornums = new Property(13, int.class, "errornums", false, "ERRORNUMS");
        public final static Property Savetime = new Property(14, long.class, "savetime", false, "SAVETIME");
        public final static Property Unitname = new Property(15, String.class, "unitname", false, "UNITNAME");
    }

    public TestBankDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing true makes creating an existing table a no-op; false makes SQLite raise an error if
     * TEST_BANK already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_BANK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"GRADE\" TEXT ," + // 2: grade
                "\"SUBJECT\" TEXT ," + // 3: subject
                "\"SBTYPE\" TEXT ," + // 4: sbtype
                "\"IMAGE_URI\" TEXT ," + // 5: imageUri
                "\"ASKIMAGE\" TEXT ," + // 6: askimage
                "\"ROWHEIGHT\" INTEGER NOT NULL ," + // 7: rowheight
                "\"STATE\" INTEGER NOT NULL ," + // 8: state
                "\"BANKID\" INTEGER NOT NULL ," + // 9: bankid
                "\"WIDTH\" INTEGER NOT NULL ," + // 10: width
                "\"UPDATETIME\" INTEGER NOT NULL ," + // 11: updatetime
                "\"CORRECTNUMS\" INTEGER NOT NULL ," + // 12: correctnums
                "\"ERRORNUMS\" INTEGER NOT NULL ," + // 13: errornums
                "\"SAVETIME\" INTEGER NOT NULL ," + // 14: savetime
                "\"UNITNAME\" TEXT );"); // 15: unitname
    }

    /**
     * The ifExists flag decides whether dropping a missing table is silent or an SQLite error.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_BANK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TestBank entity) {
        // The statement is reused between rows, so bindings are cleared first; each null string
        // skipped below then stays SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // A null id leaves _id unbound, so on insert SQLite assigns the next rowid for the INTEGER
        // PRIMARY KEY column.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        // Bind index is ordinal + 1, for example Userid (ordinal 1) goes to parameter 2 and
        // Unitname (ordinal 15) to parameter 16.
        stmt.bindLong(2, entity.getUserid());
        if (entity.getGrade() != null) stmt.bindString(3, entity.getGrade());
        if (entity.getSubject() != null) stmt.bindString(4, entity.getSubject());
        if (entity.getSbtype() != null) stmt.bindString(5, entity.getSbtype());
        if (entity.getImageUri() != null) stmt.bindString(6, entity.getImageUri());
        if (entity.getAskimage() != null) stmt.bindString(7, entity.getAskimage());
        // getRowheight returns an Integer, which is unboxed to bind it as a long.
        stmt.bindLong(8, entity.getRowheight());
        stmt.bindLong(9, entity.getState());
        stmt.bindLong(10, entity.getBankid());
        stmt.bindLong(11, entity.getWidth());
        // Every primitive from here through Savetime is bound unconditionally, so unset fields are
        // written as 0.
        stmt.bindLong(12, entity.getUpdatetime());
        stmt.bindLong(13, entity.getCorrectnums());
        stmt.bindLong(14, entity.getErrornums());
        stmt.bindLong(15, entity.getSavetime());
        if (entity.getUnitname() != null) stmt.bindString(16, entity.getUnitname());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TestBank readEntity(Cursor cursor, int offset) {
        // Entity field i comes from cursor column offset + i; with offset 0 the unitname comes
        // from column 15, with offset 2 from column 17. Only TEXT and id columns are checked with
        // isNull, because the other columns are NOT NULL.
        return new TestBank(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // grade
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sbtype
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageUri
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // askimage
                cursor.getInt(offset + 7), // rowheight
                cursor.getInt(offset + 8), // state
                cursor.getInt(offset + 9), // bankid
                cursor.getInt(offset + 10), // width
                cursor.getLong(offset + 11), // updatetime
                cursor.getInt(offset + 12), // correctnums
                cursor.getInt(offset + 13), // errornums
                cursor.getLong(offset + 14), // savetime
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)); // unitname
    }

    @Override
    public void readEntity(Cursor cursor, TestBank entity, int offset) {
        // Reloads an existing instance in place with the same offsets as the constructor-based
        // overload, overwriting all 16 fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setGrade(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSbtype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAskimage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRowheight(cursor.getInt(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setBankid(cursor.getInt(offset + 9));
        entity.setWidth(cursor.getInt(offset + 10));
        entity.setUpdatetime(cursor.getLong(offset + 11));
        entity.setCorrectnums(cursor.getInt(offset + 12));
        entity.setErrornums(cursor.getInt(offset + 13));
        entity.setSavetime(cursor.getLong(offset + 14));
        entity.setUnitname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(TestBank entity, long rowId) {
        // Stores the rowid from the insert as the entity's id, so a later update or delete through
        // this DAO targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TestBank entity) {
        // Yields null for a null entity or for one that has not been saved yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets the base class apply updates to TestBank rows.
        return true;
    }
}
