package com.alibaba.ut.abtest.internal.database;

/**
 * A row of an SDK table.
 */
public abstract class DataObject {
}
