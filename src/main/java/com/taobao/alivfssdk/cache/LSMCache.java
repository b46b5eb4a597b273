/*
 * Keeps binary values in an LSDB under a composite key made by joining namespace and bizId with
 * '-'. open builds the database config and wraps the opened LSDB, and the wrapper owns it until
 * close. getStream, getSize and putStream all build the key through buildKey, so they address the
 * same entry for the same namespace and bizId. listKeys scans the key range for one namespace
 * prefix and returns the full composite keys.
 */
package com.taobao.alivfssdk.cache;

import com.ali.protodb.lsdb.Iterator;
import com.ali.protodb.lsdb.Key;
import com.ali.protodb.lsdb.LSDB;
import com.ali.protodb.lsdb.LSDBConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LSMCache implements IAVFSCache {

    public final LSDB db;

    public LSMCache(LSDB db) {
        this.db = db;
    }

    /**
     * For example, namespace "img" and bizId "42" give the key "img-42".
     */
    public static String buildKey(String namespace, String bizId) {
        return new StringBuilder(namespace).append('-').append(bizId).toString();
    }

    public static LSMCache open(String path) {
        LSDBConfig config = new LSDBConfig();
        // 16*1024*1024 evaluates to 16,777,216.
        config.setWalSize(16*1024*1024);
        // 6*3600 evaluates to 21,600.
        config.setTimeToLive(6*3600L);
        LSDB db = LSDB.open(path, config);
        return new LSMCache(db);
    }

    @Override
    public final Object get(String key) {
        return null;
    }

    @Override
    public final long getSize(String namespace, String bizId) {
        Key key = new Key(buildKey(namespace, bizId));
        return this.db.getDataSize(key);
    }

    @Override
    public final void put(String key, Object value, OnObjectSetCallback callback) {

    }

    @Override
    public final InputStream getStream(String namespace, String bizId) {
        Key key = new Key(buildKey(namespace, bizId));
        byte[] bytes = this.db.getBinary(key);
        // A null array, meaning no stored value, becomes a null stream rather than an empty one.
        if (bytes != null) {
            return new ByteArrayInputStream(bytes);
        }
        return null;
    }

    @Override
    public final void remove(String key, OnObjectRemoveCallback callback) {

    }

    @Override
    public final List listKeys(String regex) {
        // '.' follows '-', so this range covers every key starting with "<regex>-"
        Key leftKey = new Key(new StringBuilder(regex).append('-').toString());
        Key rightKey = new Key(new StringBuilder(regex).append('.').toString());
        Iterator iterator = this.db.keyIterator(leftKey, rightKey);
        // A null iterator from keyIterator makes the method return null, not an empty list.
        if (iterator != null) {
            List<String> keys = new ArrayList<>();
            while (true) {
                // next returns null once the range is used up, which ends the loop and returns the
                // keys collected so far, so an empty range gives an empty list; each key comes
                // back whole, such as "img-42" for prefix "img".
                Key key = (Key) iterator.next();
                if (key != null) {
                    keys.add(key.getStringKey());
                } else {
                    return keys;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public final boolean putStream(ByteArrayInputStream stream, String namespace, String bizId) {
        Key key = new Key(buildKey(namespace, bizId));
        // The result is exactly what insertStream reports.
        return this.db.insertStream(key, stream);
    }

    @Override
    public final void removeAll(OnAllObjectRemoveCallback callback) {

    }

    @Override
    public final void close() {
        this.db.close();
    }
}
