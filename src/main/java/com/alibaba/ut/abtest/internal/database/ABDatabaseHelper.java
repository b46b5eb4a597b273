/*
 * Creates and versions the SQLite database that holds the debug-key table.
 */
package com.alibaba.ut.abtest.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ABDatabaseHelper extends SQLiteOpenHelper {

    public ABDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE pair lets each owner hold a given debug key at most once; a second insert of
        // the same pair violates the constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS debugs (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner_id TEXT,"
                + " create_time INTEGER, modified_time INTEGER, debug_key TEXT, UNIQUE(owner_id, debug_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table with all its rows and rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS debugs");
        onCreate(db);
    }
}
