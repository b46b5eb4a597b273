/*
 * Converts one debug key between a Java object and its table column, in both directions.
 */
package com.alibaba.ut.abtest.internal.debug;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.ut.abtest.internal.database.ABDataObject;

/**
 * A debug key kept in table "debugs".
 */
public class DebugDO extends ABDataObject {
    public String key;

    public DebugDO(String key) {
        this.key = key;
    }

    public DebugDO(Cursor c) {
        // Throws IllegalArgumentException if the cursor has no debug_key column.
        this.key = c.getString(c.getColumnIndexOrThrow("debug_key"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("debug_key", key);
        return values;
    }
}
