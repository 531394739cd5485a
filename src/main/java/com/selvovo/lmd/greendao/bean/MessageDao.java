/*
 * Maps Message objects to rows of the MESSAGE table and back on behalf of the greenDAO base class.
 * The static createTable and dropTable methods manage the schema. bindValues writes an entity into
 * an insert or update statement. readKey and the two readEntity methods turn a cursor row back
 * into a key or an entity. All of them share one column order, fixed by the ordinals in
 * Properties, so a column added or moved must change in every method at once.
 */
package com.selvovo.lmd.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvovo.lmd.greendao.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "MESSAGE" (greenDAO). */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Same name as the one quoted in the CREATE and DROP statements below; a rename must change
     * all three places.
     */
    public static final String TABLENAME = "MESSAGE";

    /** Properties of entity Message. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based position in the table and in a cursor row; only Id
         * is flagged as the primary key, and it is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Des = new Property(2, String.class, "des", false, "DES");
        /**
         * State and Creattime are Java primitives, so they can never be null and their columns are
         * declared NOT NULL in createTable.
         */
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property Creattime = new Property(4, long.class, "creattime", false, "CREATTIME");
        public final static Property Other_1 = new Property(5, String.class, "other_1", false, "OTHER_1");
        public final static Property Other_2 = new Property(6, String.class, "other_2", false, "OTHER_2");
        public final static Property Other_3 = new Property(7, String.class, "other_3", false, "OTHER_3");
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, running this against an existing table does nothing; with false,
     * SQLite raises an error if MESSAGE already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"DES\" TEXT ," + // 2: des
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"CREATTIME\" INTEGER NOT NULL ," + // 4: creattime
                "\"OTHER_1\" TEXT ," + // 5: other_1
                "\"OTHER_2\" TEXT ," + // 6: other_2
                "\"OTHER_3\" TEXT );"); // 7: other_3
    }

    /**
     * With ifExists false, dropping a table that is not there fails with an SQLite error.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // The compiled statement is reused across rows, so old values are cleared first; any
        // parameter skipped below because its field is null then stays SQL NULL instead of keeping
        // the previous row's value.
        stmt.clearBindings();
        // Bind indexes are 1-based, so each is the property ordinal plus one. A null id leaves _id
        // as NULL, and SQLite then assigns a new rowid to an INTEGER PRIMARY KEY column.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getTitle() != null) stmt.bindString(2, entity.getTitle());
        if (entity.getDes() != null) stmt.bindString(3, entity.getDes());
        // Primitive fields are always bound, so an unset state or creattime is stored as 0.
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getCreattime());
        if (entity.getOther_1() != null) stmt.bindString(6, entity.getOther_1());
        if (entity.getOther_2() != null) stmt.bindString(7, entity.getOther_2());
        if (entity.getOther_3() != null) stmt.bindString(8, entity.getOther_3());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset; it returns null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read from cursor column offset + i; for example, with offset 3
        // the id comes from column 3 and creattime from column 7. Only nullable columns are
        // checked with isNull.
        return new Message(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // des
                cursor.getInt(offset + 3), // state
                cursor.getLong(offset + 4), // creattime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // other_1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // other_2
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)); // other_3
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setCreattime(cursor.getLong(offset + 4));
        entity.setOther_1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOther_2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOther_3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // Copies the rowid SQLite assigned on insert back into the entity, so later getKey calls
        // and updates find the stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates on this entity type.
        return true;
    }
}
