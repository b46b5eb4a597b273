package com.alibaba.pictures.dolores.cache

/**
 * The request cache: a response body (JSON) per request key.
 */
interface ICacheManager {
    fun get(key: String): String?

    fun put(key: String, value: String)
}
