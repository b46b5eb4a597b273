/*
 * Abstract row cursor for cache queries; getBlob takes no column index, unlike getLong and
 * getString.
 */
package com.taobao.alivfsadapter;

/**
 * Row cursor over a cache database query; the blob column holds the cached value.
 */
public abstract class AVFSDBCursor {
    public abstract void close();

    public abstract byte[] getBlob();

    public abstract long getLong(int columnIndex);

    public abstract String getString(int columnIndex);

    public abstract boolean moveToNext();
}
