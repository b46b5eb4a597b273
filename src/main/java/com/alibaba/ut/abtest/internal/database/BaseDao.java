package com.alibaba.ut.abtest.internal.database;

import android.database.Cursor;

/**
 * Dao基础类
 */
public abstract class BaseDao<T extends DataObject> {
    /**
     * 获取数据库表名
     */
    public abstract String getTableName();

    /**
     * 从Cursor中构造对象
     */
    public abstract DataObject fromCursor(Cursor c);
}
