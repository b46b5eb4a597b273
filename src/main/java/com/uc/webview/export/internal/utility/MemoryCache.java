/*
 * Process-wide key/value store backed by a synchronized HashMap, created lazily on first
 * getInstance call and capped at 128 entries.
 */
package com.uc.webview.export.internal.utility;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MemoryCache {
    public static MemoryCache cache;
    public Map map;

    /**
     * The null check is repeated inside the class lock so that concurrent first callers create
     * only one instance.
     */
    public static MemoryCache getInstance() {
        if (cache == null) {
            synchronized (MemoryCache.class) {
                if (cache == null) {
                    MemoryCache c = new MemoryCache();
                    c.map = null;
                    c.map = Collections.synchronizedMap(new HashMap());
                    cache = c;
                }
            }
        }
        return cache;
    }

    public final Object get(String key) {
        if (this.map.containsKey(key)) {
            return this.map.get(key);
        }
        return null;
    }

    /**
     * A missing key or a stored null both read as false; a stored non-Boolean value throws
     * ClassCastException.
     */
    public final boolean getBoolean(String key) {
        Boolean v = (Boolean) get(key);
        if (v != null) {
            return v.booleanValue();
        }
        return false;
    }

    /**
     * Once the map holds 128 entries every put returns false, even one that would only replace an
     * existing key's value.
     */
    public final boolean put(Object obj, String key) {
        if (this.map.size() >= 128) {
            return false;
        }
        this.map.put(key, obj);
        return true;
    }
}
