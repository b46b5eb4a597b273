/*
 * Reads and writes rows of one SQLite table, scoped to the current ownerId from ABContext, through
 * the shared ABDatabase singleton; subclasses supply the table name and the row mapping.
 * deleteByOwner and query add an owner filter to a WhereConditionCollector and build it into one
 * clause with bound arguments. insertAll stamps owner_id and timestamps on each row before
 * writing. Writes go through the writable database and reads through the readable one.
 */
package com.alibaba.ut.abtest.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.StringHelper;

/**
 * AB测试基础Dao类
 *
 */
public abstract class ABBaseDao<T extends ABDataObject> extends BaseDao<T> {

    /**
     * 基于OwnerId，删除所有记录
     */
    public final void deleteByOwner() {
        WhereConditionCollector collector = new WhereConditionCollector();
        // A null or empty ownerId matches rows stored without an owner, as NULL or the string '0'.
        // Otherwise the id is bound as a ? argument rather than concatenated into the SQL.
        if (TextUtils.isEmpty(ABContext.getInstance().ownerId)) {
            collector.add(new WhereCondition("(owner_id IS NULL OR owner_id = '0')"));
        } else {
            collector.add(new WhereCondition("owner_id=?", ABContext.getInstance().ownerId));
        }
        // With only the owner condition collected, the no-owner branch has zero arguments, so
        // getWhereArgStrings returns null here.
        WhereCondition selection = collector.build();
        String[] whereArgs = selection.getWhereArgStrings();
        Database database = ABDatabase.getInstance();
        String table = getTableName();
        String whereClause = selection.whereClause;
        LogUtils.logDebug("Database", "DELETE table: " + table + " whereClause: " + whereClause + "  whereArgs: " + Arrays.toString(whereArgs));
        SQLiteDatabase db = database.helper.getWritableDatabase();
        int affected;
        // 已处于事务中时直接删除，否则在新事务中删除
        if (db.isDbLockedByCurrentThread()) {
            affected = db.delete(table, whereClause, whereArgs);
        } else {
            db.beginTransaction();
            try {
                affected = db.delete(table, whereClause, whereArgs);
                // If delete throws, endTransaction runs without this mark, so the transaction
                // rolls back and the exception propagates.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        LogUtils.logDebug("Database", "DELETE affected " + affected + (affected != 1 ? " rows" : " row"));
    }

    /**
     * 批量插入
     */
    public final long[] insertAll(ArrayList<T> dataObjects) {
        ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        // One timestamp is taken for the whole batch, so every row in a call gets identical
        // create_time and modified_time.
        long now = System.currentTimeMillis();
        for (T dataObject : dataObjects) {
            ContentValues values = dataObject.toContentValues();
            values.put("create_time", now);
            values.put("modified_time", now);
            // These puts override same-named keys from toContentValues. A null ownerId stored here
            // is matched later by the owner_id IS NULL branch of the owner filter.
            values.put("owner_id", ABContext.getInstance().ownerId);

            valuesList.add(values);
        }

        Database database = ABDatabase.getInstance();
        String table = getTableName();
        LogUtils.logDebug("Database", "INSERT in transaction. table: " + table + ", values: " + valuesList + ", conflictAlgorithm: replace");
        // ids[i] is the result for dataObjects.get(i), since both lists keep the input order.
        long[] ids = new long[valuesList.size()];
        SQLiteDatabase db = database.helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < valuesList.size(); i++) {
                // On a key conflict, CONFLICT_REPLACE deletes the existing row and inserts this
                // one; the call returns -1 if the insert fails.
                ids[i] = db.insertWithOnConflict(table, null, valuesList.get(i), SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Rows are committed together. An exception part-way skips this line, so
            // endTransaction rolls back the earlier inserts of the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        LogUtils.logDebug("Database", "INSERT ids: " + Arrays.toString(ids));
        // An empty input list returns an empty array after committing an empty transaction.
        return ids;
    }

    /**
     * 查询当前Owner的记录
     *
     * @param orderBy   排序字段
     * @param limit     限制数量
     * @param collector where条件
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ArrayList<T> query(String orderBy, int limit, WhereConditionCollector collector) {
        // The caller's collector is modified here, so reusing it for another query adds a second
        // owner condition.
        if (TextUtils.isEmpty(ABContext.getInstance().ownerId)) {
            collector.add(new WhereCondition("(owner_id IS NULL OR owner_id = '0')"));
        } else {
            collector.add(new WhereCondition("owner_id=?", ABContext.getInstance().ownerId));
        }
        WhereCondition selection = collector.build();
        String[] whereArgs = selection.getWhereArgStrings();
        // A limit of zero or less means no limit. For example, limit 20 gives "0,20": offset 0, at
        // most 20 rows.
        String limitClause = limit > 0 ? "0," + limit : null;
        Database database = ABDatabase.getInstance();
        String table = getTableName();
        // The timing covers only opening the readable database and the query call, not the row
        // loop below.
        long start = System.nanoTime();
        SQLiteDatabase db = database.helper.getReadableDatabase();
        String whereClause = selection.whereClause;
        // Passing null columns selects every column of the table.
        Cursor cursor = db.query(table, null, whereClause, whereArgs, null, null, orderBy, limitClause);
        long costMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        StringBuilder builder = new StringBuilder("QUERY (");
        builder.append(costMillis);
        builder.append("ms) table: ");
        builder.append(table);
        builder.append(", columns: ");
        builder.append(Arrays.toString((Object[]) null));
        builder.append(", orderBy: ");
        builder.append(orderBy);
        StringHelper.appendAll(builder, ", limit: ", String.valueOf(limitClause), ", groupBy: null, having: null, whereClause: ", whereClause);
        LogUtils.logDebug("Database", builder.append(", whereArgs: ").append(Arrays.toString(whereArgs)).toString());
        ArrayList list;
        try {
            list = new ArrayList();
            // Each row is mapped through the subclass's fromCursor, which is typed as DataObject,
            // hence the raw list and the suppressed unchecked warnings.
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            // The cursor is closed even if fromCursor throws part-way through the rows.
            cursor.close();
        }
        return list;
    }
}
