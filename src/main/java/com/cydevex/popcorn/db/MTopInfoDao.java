/*
 * Maps MTopInfo entities to the "mtopInfos" table with twelve columns. Properties gives each
 * column an ordinal, a Java type, a property name, a primary-key flag and a column name. That
 * ordinal order matches the CREATE TABLE column order, the statement bind indexes (ordinal + 1)
 * and the cursor offsets used when reading. Object fields become nullable columns that are left
 * unbound when null. The primitive fields, requestTime, responseCode and responseTime, become NOT
 * NULL columns and are always bound. After an insert, updateKeyAfterInsert writes the new row id
 * back into the entity.
 */
package com.cydevex.popcorn.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cydevex.popcorn.mtop.bean.MTopInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MTopInfoDao extends AbstractDao<MTopInfo, Long> {

    /**
     * This name must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "mtopInfos";

    /**
     * Properties of entity MTopInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ApiName = new Property(1, String.class, "apiName", false, "apiName");
        public final static Property RequestHeader = new Property(2, String.class, "requestHeader", false, "requestHeader");
        public final static Property Param = new Property(3, String.class, "param", false, "param");
        public final static Property Response = new Property(4, String.class, "response", false, "response");
        /**
         * A primitive long, so the column is NOT NULL and the value is always bound and always
         * read without a null check.
         */
        public final static Property RequestTime = new Property(5, long.class, "requestTime", false, "requestTime");
        public final static Property MtopMethod = new Property(6, String.class, "mtopMethod", false, "mtopMethod");
        public final static Property Tag = new Property(7, String.class, "tag", false, "tag");
        public final static Property ResponseCode = new Property(8, int.class, "responseCode", false, "responseCode");
        public final static Property ResponseHeader = new Property(9, String.class, "responseHeader", false, "responseHeader");
        public final static Property RequestUrl = new Property(10, String.class, "requestUrl", false, "requestUrl");
        public final static Property ResponseTime = new Property(11, long.class, "responseTime", false, "responseTime");
    }


    /**
     * This constructor has no session, so the DAO has no back-reference to a DaoSession.
     */
    public MTopInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MTopInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists = true produces "CREATE TABLE IF NOT EXISTS "mtopInfos" (...".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing row ids and never reuse the id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"mtopInfos\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"apiName\" TEXT," + // 1: apiName
                "\"requestHeader\" TEXT," + // 2: requestHeader
                "\"param\" TEXT," + // 3: param
                "\"response\" TEXT," + // 4: response
                "\"requestTime\" INTEGER NOT NULL ," + // 5: requestTime
                "\"mtopMethod\" TEXT," + // 6: mtopMethod
                "\"tag\" TEXT," + // 7: tag
                "\"responseCode\" INTEGER NOT NULL ," + // 8: responseCode
                "\"responseHeader\" TEXT," + // 9: responseHeader
                "\"requestUrl\" TEXT," + // 10: requestUrl
                "\"responseTime\" INTEGER NOT NULL );"); // 11: responseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists = false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mtopInfos\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MTopInfo entity) {
        // Clearing comes first because null fields are skipped. On a reused statement, a skipped
        // slot would otherwise keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // A null id leaves _id unbound, which is NULL, so on insert SQLite assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String apiName = entity.getApiName();
        if (apiName != null) {
            stmt.bindString(2, apiName);
        }
 
        String requestHeader = entity.getRequestHeader();
        if (requestHeader != null) {
            stmt.bindString(3, requestHeader);
        }
 
        String param = entity.getParam();
        if (param != null) {
            stmt.bindString(4, param);
        }
 
        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(5, response);
        }
        // Bind index = ordinal + 1. requestTime is ordinal 5, so it goes to index 6.
        stmt.bindLong(6, entity.getRequestTime());
 
        String mtopMethod = entity.getMtopMethod();
        if (mtopMethod != null) {
            stmt.bindString(7, mtopMethod);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
        // responseCode, ordinal 8, goes to index 9 as a long.
        stmt.bindLong(9, entity.getResponseCode());
 
        String responseHeader = entity.getResponseHeader();
        if (responseHeader != null) {
            stmt.bindString(10, responseHeader);
        }
 
        String requestUrl = entity.getRequestUrl();
        if (requestUrl != null) {
            stmt.bindString(11, requestUrl);
        }
        // responseTime, ordinal 11, is the last parameter at index 12.
        stmt.bindLong(12, entity.getResponseTime());
    }

    /**
     * Same binding for the Android SQLiteStatement. Both overloads must stay identical, or the two
     * statement paths would write different data.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MTopInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String apiName = entity.getApiName();
        if (apiName != null) {
            stmt.bindString(2, apiName);
        }
 
        String requestHeader = entity.getRequestHeader();
        if (requestHeader != null) {
            stmt.bindString(3, requestHeader);
        }
 
        String param = entity.getParam();
        if (param != null) {
            stmt.bindString(4, param);
        }
 
        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(5, response);
        }
        stmt.bindLong(6, entity.getRequestTime());
 
        String mtopMethod = entity.getMtopMethod();
        if (mtopMethod != null) {
            stmt.bindString(7, mtopMethod);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
        stmt.bindLong(9, entity.getResponseCode());
 
        String responseHeader = entity.getResponseHeader();
        if (responseHeader != null) {
            stmt.bindString(10, responseHeader);
        }
 
        String requestUrl = entity.getRequestUrl();
        if (requestUrl != null) {
            stmt.bindString(11, requestUrl);
        }
        stmt.bindLong(12, entity.getResponseTime());
    }

    /**
     * offset is where this entity's columns start in the cursor row, so offset + 0 is _id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MTopInfo readEntity(Cursor cursor, int offset) {
        // Argument order must match MTopInfo's constructor. Primitive columns are read without a
        // null check because the schema declares them NOT NULL.
        MTopInfo entity = new MTopInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // apiName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // requestHeader
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // param
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // response
            cursor.getLong(offset + 5), // requestTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mtopMethod
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag
            cursor.getInt(offset + 8), // responseCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // responseHeader
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // requestUrl
            cursor.getLong(offset + 11) // responseTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MTopInfo entity, int offset) {
        // Refreshes an existing instance in place, using the same column offsets as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApiName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequestHeader(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParam(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResponse(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequestTime(cursor.getLong(offset + 5));
        entity.setMtopMethod(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResponseCode(cursor.getInt(offset + 8));
        entity.setResponseHeader(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRequestUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResponseTime(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MTopInfo entity, long rowId) {
        // The row id returned by the insert becomes the entity's id and is returned as its key for
        // the identity scope.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MTopInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MTopInfo entity) {
        // An entity with a null id counts as having no key yet, meaning it has not been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Allows rows to be updated through this DAO.
        return true;
    }
    
}
