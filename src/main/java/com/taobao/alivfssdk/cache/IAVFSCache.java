/*
 * Contract for a module's disk cache with two addressing schemes: objects by key through put, get
 * and remove, and byte streams under a namespace plus business id through putStream, getStream and
 * getSize.
 */
package com.taobao.alivfssdk.cache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * A disk cache of a module: objects by key, streams by namespace and business id.
 */
public interface IAVFSCache {
    interface OnObjectSetCallback {
    }

    interface OnObjectRemoveCallback {
    }

    interface OnAllObjectRemoveCallback {
    }

    Object get(String key);

    long getSize(String namespace, String bizId);

    void put(String key, Object value, OnObjectSetCallback callback);

    InputStream getStream(String namespace, String bizId);

    void remove(String key, OnObjectRemoveCallback callback);

    List listKeys(String namespace);

    boolean putStream(ByteArrayInputStream stream, String namespace, String bizId);

    void removeAll(OnAllObjectRemoveCallback callback);

    void close();
}
