/*
 * Adapts an AliResultSet to the AVFSDBCursor interface by passing each read, move and close
 * straight to the wrapped result set. The public resultSet field is set from outside and may be
 * null, in which case each method returns a fixed fallback (null, -1 or false) or does nothing,
 * rather than throwing.
 */
package com.taobao.alivfsadapter.database.alidb;

import com.taobao.alivfsadapter.AVFSDBCursor;
import com.taobao.android.alivfsdb.AliResultSet;

public class AVFSAliDBCursorImpl extends AVFSDBCursor {
    public AliResultSet resultSet;

    @Override
    public final void close() {
        if (this.resultSet == null) {
            return;
        }
        this.resultSet.close();
    }

    @Override
    public final byte[] getBlob() {
        if (this.resultSet == null) {
            return null;
        }
        // The blob is always read from column 2
        return this.resultSet.getBytes(2);
    }

    @Override
    public final long getLong(int columnIndex) {
        if (this.resultSet == null) {
            // A missing result set gives -1, which a caller cannot tell apart from a stored value
            // of -1.
            return -1L;
        }
        return this.resultSet.getLong(columnIndex);
    }

    @Override
    public final String getString(int columnIndex) {
        if (this.resultSet == null) {
            return null;
        }
        return this.resultSet.getString(columnIndex);
    }

    @Override
    public final boolean moveToNext() {
        if (this.resultSet == null) {
            return false;
        }
        // A caller looping on this while it returns true runs the loop body zero times when no
        // result set is attached.
        return this.resultSet.next();
    }

}
