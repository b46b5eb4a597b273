/*
 * Carries mock cases between Java objects and SQLite for greenDAO: the static methods create or
 * drop the ten-column table, bindValues fills a statement from an entity, and readEntity fills an
 * entity from a cursor row. Four numberings must stay aligned: Property ordinal n, CREATE column
 * n, bind index n+1 and cursor offset+n. Nullable text goes through two small helpers, while the
 * int columns are NOT NULL and are always bound or read directly.
 */
package com.cydevex.popcorn.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cydevex.popcorn.mtop.bean.MockCaseInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MockCaseInfo to the mockCaseInfos table, with its Long key in the _id column.
 */
public class MockCaseInfoDao extends AbstractDao<MockCaseInfo, Long> {

    /**
     * The SQL below repeats this name literally, so change both together.
     */
    public static final String TABLENAME = "mockCaseInfos";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BusinessId = new Property(1, int.class, "businessId", false, "businessId");
        public final static Property CaseId = new Property(2, int.class, "caseId", false, "caseId");
        public final static Property Author = new Property(3, String.class, "author", false, "author");
        public final static Property ApiNameDesc = new Property(4, String.class, "apiNameDesc", false, "apiNameDesc");
        public final static Property ApiName = new Property(5, String.class, "apiName", false, "apiName");
        public final static Property RequestParams = new Property(6, String.class, "requestParams", false, "requestParams");
        public final static Property Response = new Property(7, String.class, "response", false, "response");
        /**
         * openMock and verifyParams are stored as integers; the field's int value is written and
         * read back unchanged.
         */
        public final static Property OpenMock = new Property(8, int.class, "openMock", false, "openMock");
        public final static Property VerifyParams = new Property(9, int.class, "verifyParams", false, "verifyParams");
    }

    public MockCaseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses whether an existing table is skipped or makes the CREATE fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mockCaseInfos\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"businessId\" INTEGER NOT NULL ," +
                "\"caseId\" INTEGER NOT NULL ," +
                "\"author\" TEXT," +
                "\"apiNameDesc\" TEXT," +
                "\"apiName\" TEXT," +
                "\"requestParams\" TEXT," +
                "\"response\" TEXT," +
                "\"openMock\" INTEGER NOT NULL ," +
                "\"verifyParams\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mockCaseInfos\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MockCaseInfo entity) {
        // This reset is needed because bindText skips nulls; without it, a reused statement would
        // keep the previous entity's author, response and other text.
        stmt.clearBindings();
        // Left unbound when null, so the insert gets a fresh AUTOINCREMENT _id.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // Example: id null, businessId 3, caseId 7 and author null bind index 2 to 3 and index 3
        // to 7, and leave index 4 NULL.
        stmt.bindLong(2, entity.businessId);
        stmt.bindLong(3, entity.caseId);
        bindText(stmt, 4, entity.author);
        bindText(stmt, 5, entity.apiNameDesc);
        bindText(stmt, 6, entity.apiName);
        bindText(stmt, 7, entity.requestParams);
        bindText(stmt, 8, entity.response);
        // int values widen to long for bindLong, and the INTEGER column stores them unchanged.
        stmt.bindLong(9, entity.openMock);
        stmt.bindLong(10, entity.verifyParams);
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MockCaseInfo entity) {
        // Delegates through the wrapper, so Android and greenDAO statements share one binding
        // path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MockCaseInfo readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and lets the filling overload do the column work.
        MockCaseInfo entity = new MockCaseInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MockCaseInfo entity, int offset) {
        // Columns are read relative to offset, so this also works when the entity's columns come
        // after others in a wider cursor.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.businessId = cursor.getInt(offset + 1);
        entity.caseId = cursor.getInt(offset + 2);
        entity.author = text(cursor, offset + 3);
        entity.apiNameDesc = text(cursor, offset + 4);
        entity.apiName = text(cursor, offset + 5);
        entity.requestParams = text(cursor, offset + 6);
        entity.response = text(cursor, offset + 7);
        entity.openMock = cursor.getInt(offset + 8);
        entity.verifyParams = cursor.getInt(offset + 9);
    }

    /**
     * Maps SQL NULL to a Java null instead of reading it as a string.
     */
    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(MockCaseInfo entity, long rowId) {
        // Writes the new row id into the entity, e.g. 42 after the insert, and returns it as the
        // key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MockCaseInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(MockCaseInfo entity) {
        // Dereferences entity directly, so unlike getKey it needs a non-null argument.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
