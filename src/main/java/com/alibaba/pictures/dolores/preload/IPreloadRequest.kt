/*
 * Lets a request supply a string cache key for preloading.
 */
package com.alibaba.pictures.dolores.preload

interface IPreloadRequest {

    fun preLoadCacheKey(): String
}
