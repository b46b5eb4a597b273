/*
 * Lets greenDAO store and load MockBusinessInfo rows: createTable and dropTable manage the schema,
 * bindValues writes an entity into a statement, and the readEntity methods rebuild an entity from
 * a cursor. Property ordinals, CREATE column order, bind indexes and cursor offsets follow one
 * sequence, so a column that is added or moved must change all four together. After an insert, the
 * row id flows back into the entity through updateKeyAfterInsert.
 */
package com.cydevex.popcorn.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cydevex.popcorn.mtop.bean.MockBusinessInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MockBusinessInfo to the mockBusinessInfos table, with its Long key in the _id column.
 */
public class MockBusinessInfoDao extends AbstractDao<MockBusinessInfo, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "mockBusinessInfos";

    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; each later ordinal n is bind index n+1 and cursor
         * column offset+n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Author = new Property(1, String.class, "author", false, "author");
        public final static Property BusinessId = new Property(2, int.class, "businessId", false, "businessId");
        public final static Property BusinessName = new Property(3, String.class, "businessName", false, "businessName");
        public final static Property BusinessCategory = new Property(4, String.class, "businessCategory", false, "businessCategory");
        public final static Property BusinessSubCategory = new Property(5, String.class, "businessSubCategory", false, "businessSubCategory");
    }

    public MockBusinessInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails instead of being
        // skipped.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mockBusinessInfos\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"author\" TEXT," +
                "\"businessId\" INTEGER NOT NULL ," +
                "\"businessName\" TEXT," +
                "\"businessCategory\" TEXT," +
                "\"businessSubCategory\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mockBusinessInfos\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MockBusinessInfo entity) {
        // Clears earlier values first, because null fields below are skipped rather than bound;
        // without this a reused statement could carry the previous entity's value into those
        // columns.
        stmt.clearBindings();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        bindText(stmt, 2, entity.author);
        // businessId is a primitive int, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.businessId);
        bindText(stmt, 4, entity.businessName);
        bindText(stmt, 5, entity.businessCategory);
        bindText(stmt, 6, entity.businessSubCategory);
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MockBusinessInfo entity) {
        // Wraps the Android statement so one binding routine serves both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is read from
        // there.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MockBusinessInfo readEntity(Cursor cursor, int offset) {
        MockBusinessInfo entity = new MockBusinessInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MockBusinessInfo entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.author = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // No null check, since the column is NOT NULL and the field is a primitive.
        entity.businessId = cursor.getInt(offset + 2);
        entity.businessName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.businessCategory = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.businessSubCategory = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(MockBusinessInfo entity, long rowId) {
        // E.g. an insert that returns row id 42 sets entity.id to 42, so later updates and deletes
        // can find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MockBusinessInfo entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(MockBusinessInfo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
