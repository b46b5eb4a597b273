// Stand-in for AliDB's query result (com.taobao.android.alivfsdb.AliResultSet) over an SQLite cursor.
package com.taobao.android.alivfsdb;

import android.database.Cursor;

public class AliResultSet {
    private final Cursor cursor;

    public AliResultSet(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() {
        return cursor.moveToNext();
    }

    public byte[] getBytes(int column) {
        return cursor.getBlob(column);
    }

    public long getLong(int column) {
        return cursor.getLong(column);
    }

    public String getString(int column) {
        return cursor.getString(column);
    }

    public void close() {
        cursor.close();
    }
}
