/*
 * Tests the LSM cache and the database cursor adapter. The first test stores streams under
 * namespace and bizId pairs in a temporary folder, then reads them back by size, content and key
 * listing. The second wraps an in-memory SQLite query in AliResultSet and walks it through
 * AVFSAliDBCursorImpl. It then checks what a cursor without a result set returns.
 */
package com.taobao.alivfssdk.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.taobao.alivfsadapter.database.alidb.AVFSAliDBCursorImpl;
import com.taobao.android.alivfsdb.AliResultSet;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LSMCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void streamsAreStoredPerNamespaceAndBizId() throws Exception {
        // TemporaryFolder gives each test a fresh directory and deletes it afterwards.
        LSMCache cache = LSMCache.open(tmp.newFolder("lsm").getPath());
        assertTrue(cache.putStream(new ByteArrayInputStream("abc".getBytes()), "img", "1"));
        assertTrue(cache.putStream(new ByteArrayInputStream("de".getBytes()), "img", "2"));
        // The namespace imgx begins with img, yet the listKeys check below expects its key to be
        // left out.
        assertTrue(cache.putStream(new ByteArrayInputStream("f".getBytes()), "imgx", "3"));

        assertEquals(3, cache.getSize("img", "1"));
        byte[] read = new byte[3];
        assertEquals(3, cache.getStream("img", "1").read(read));
        assertArrayEquals("abc".getBytes(), read);
        // An unknown bizId gives null rather than an empty stream.
        assertNull(cache.getStream("img", "9"));
        // Keys come back as namespace-bizId, in the order 1 then 2.
        assertEquals(Arrays.asList("img-1", "img-2"), cache.listKeys("img"));
    }

    @Test
    public void aliDbCursorReadsRowsAndAnEmptyCursorReadsNothing() {
        // A null path opens an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE c (k TEXT, t INTEGER, v BLOB)");
        db.execSQL("INSERT INTO c VALUES ('a', 5, x'0102')");
        AVFSAliDBCursorImpl cursor = new AVFSAliDBCursorImpl();
        cursor.resultSet = new AliResultSet(db.rawQuery("SELECT k, t, v FROM c", null));
        assertTrue(cursor.moveToNext());
        assertEquals("a", cursor.getString(0));
        assertEquals(5, cursor.getLong(1));
        // getBlob takes no index, and here it must return the v column bytes 1 and 2.
        assertArrayEquals(new byte[] {1, 2}, cursor.getBlob());
        assertFalse(cursor.moveToNext());
        cursor.close();

        AVFSAliDBCursorImpl empty = new AVFSAliDBCursorImpl();
        // With no result set, moveToNext is false and getLong gives -1.
        assertFalse(empty.moveToNext());
        assertEquals(-1, empty.getLong(0));
    }
}
