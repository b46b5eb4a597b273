/*
 * Builds text keys: a tracking id from an experiment id and a bucket id, and an object key made
 * from a name and the object's hash code.
 */
package com.alibaba.ut.abtest.internal.util;

public final class TrackUtils {
    // 生成跟踪ID
    public static String buildTrackId(long experimentId, long experimentBucketId) {
        // For example, experimentId 12 and bucket 34 give "aliabtest12_34".
        return new StringBuilder("aliabtest").append(experimentId).append("_").append(experimentBucketId).toString();
    }

    /**
     * The key must not be null, because both branches call methods on it. A String key keeps its
     * own text; any other key uses its simple class name.
     */
    public static String getObjectKey(Object key) {
        String keyString = null;
        if (key instanceof String) {
            keyString = (String)key;
        } else {
            keyString = key.getClass().getSimpleName();
        }

        // For example, "abc" gives "abc96354" and Integer 7 gives "Integer7"; equal strings always
        // give equal keys, but two different objects can produce the same key.
        return keyString + key.hashCode();
    }
}
