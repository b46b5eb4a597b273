/*
 * Two-part key; it has no equals or hashCode of its own, so keys compare by identity.
 */
package com.taobao.alivfssdk.fresco.cache.common;

/**
 * A cache key made of two parts.
 */
public class PairCacheKey {
    public final Object first;
    public final Object second;

    public PairCacheKey(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
