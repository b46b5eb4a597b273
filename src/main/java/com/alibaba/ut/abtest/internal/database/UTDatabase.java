/*
 * A Database built with no helper, so its helper field is null.
 */
package com.alibaba.ut.abtest.internal.database;

/**
 * UT数据库操作
 *
 */
public class UTDatabase extends Database {
    /**
     * 构造函数
     *
     */
    protected UTDatabase() {
        super(null);
    }

}
