/*
 * Holds no data; compareTo ranks every two instances as equal.
 */
package com.alibaba.pictures.dolores.cache

class CacheObject : Comparable<CacheObject> {
    override fun compareTo(co: CacheObject): Int {
        return 0
    }

    companion object
}
