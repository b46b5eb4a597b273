/*
 * Lazily creates one process-wide ABDatabase over the file "ut-abtest-v2.db", opened at schema
 * version 2 through ABDatabaseHelper.
 */
package com.alibaba.ut.abtest.internal.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.ut.abtest.internal.ABContext;

/**
 * 数据库操作
 *
 */
public class ABDatabase extends Database {
    public static ABDatabase instance;

    /**
     * Synchronized so that concurrent first calls create only one instance and one helper.
     */
    public static synchronized ABDatabase getInstance() {
        if (null == instance) {
            instance = new ABDatabase(new ABDatabaseHelper(ABContext.getInstance().getContext(), "ut-abtest-v2.db", null, 2));
        }

        return instance;
    }

    /**
     * 构造函数
     */
    public ABDatabase(SQLiteOpenHelper helper) {
        super(helper);
    }

}
