package com.alibaba.pictures.dolores.cache

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.alibaba.pictures.dolores.log.logThrowable

class SQLiteHelper protected constructor() :
    SQLiteOpenHelper(null, null, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "create table if not exists " + TABLE_NAME
                    + "(key varchar(128) primary key,value varchar(4096),cacheTime long)"
        )
    }

    /**
     * Any version change drops the table, discarding all cached rows, then rebuilds it.
     */
    override fun onUpgrade(db: SQLiteDatabase, i: Int, i1: Int) {
        try {
            // The database handed in must be used here; opening it again while upgrading fails
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME)
        } catch (e: Exception) {
            // A failed drop is only logged; onCreate still runs, and "if not exists" keeps it from
            // failing on a surviving table.
            logThrowable("SQLiteHelper", e)
        }
        onCreate(db)
    }

    companion object {
        const val TABLE_NAME = "dolores_cache"
        const val DB_VERSION = 1

        /** The one store of the process (a database without a name lives in memory). */
        val instance: SQLiteHelper by lazy { SQLiteHelper() }
    }
}
