/*
 * A PairCacheKey built with both constructor arguments null.
 */
package com.taobao.alivfssdk.fresco.cache.common;

public class NoEncryptionKey extends PairCacheKey {
    protected NoEncryptionKey() {
        super(null, null);
    }
}
