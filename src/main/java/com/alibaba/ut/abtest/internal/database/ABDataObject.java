/*
 * Subclasses supply only their own columns, as ContentValues, for each row write.
 */
package com.alibaba.ut.abtest.internal.database;

import android.content.ContentValues;

/**
 * A row of a per-owner table; the DAO adds owner_id, create_time and modified_time.
 */
public abstract class ABDataObject extends DataObject {
    public abstract ContentValues toContentValues();
}
