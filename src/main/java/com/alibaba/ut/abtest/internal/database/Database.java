/*
 * Wraps one SQLiteOpenHelper, exposed as the helper field for DAOs to open databases, and close
 * delegates to it.
 */
package com.alibaba.ut.abtest.internal.database;

import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;

/**
 * 数据库操作类
 */
public abstract class Database implements Closeable {
    public final SQLiteOpenHelper helper;

    public Database(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void close() {
        this.helper.close();
    }
}
