/*
 * Stores and reads string values by key in a single SQLite table through the shared helper, and
 * exposes one lazily created manager for callers.
 */
package com.alibaba.pictures.dolores.cache

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.alibaba.pictures.dolores.log.logThrowable

/**
 * Default implementation of ICacheManager: the rows of SQLiteHelper's table. A failing store reads
 * as empty and drops writes.
 */
class DefaultCacheManager : ICacheManager {

    /**
     * Only the first row's value column is read; key is the table's primary key, so at most one
     * row can match.
     */
    override fun get(key: String): String? = try {
        SQLiteHelper.instance.readableDatabase.query(
            SQLiteHelper.TABLE_NAME, arrayOf("value"), "key=?", arrayOf(key), null, null, null
        ).use { if (it.moveToFirst()) it.getString(0) else null }
    } catch (e: Exception) {
        logThrowable("DefaultCacheManager", e)
        null
    }

    override fun put(key: String, value: String) {
        try {
            val row = ContentValues().apply {
                put("key", key)
                put("value", value)
                // Epoch milliseconds of the write; nothing in this class reads it back.
                put("cacheTime", System.currentTimeMillis())
            }
            // CONFLICT_REPLACE overwrites the existing row for the same key instead of failing, so
            // put also serves as update.
            SQLiteHelper.instance.writableDatabase
                .insertWithOnConflict(SQLiteHelper.TABLE_NAME, null, row, SQLiteDatabase.CONFLICT_REPLACE)
        } catch (e: Exception) {
            logThrowable("DefaultCacheManager", e)
        }
    }

    companion object {
        @JvmStatic
        val instance: ICacheManager by lazy { DefaultCacheManager() }
    }
}
