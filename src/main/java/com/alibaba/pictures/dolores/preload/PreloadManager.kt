/*
 * Keeps one shared ConcurrentHashMap of preload holders, readable and writable from any thread,
 * and tells preload requests apart by type alone.
 */
package com.alibaba.pictures.dolores.preload

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds preloads by IPreloadRequest.preLoadCacheKey(); AsyncRequestFuture takes them out.
 */
object PreloadManager {
    val preloadHolderMap: MutableMap<String, PreloadRequestHolder<*>> = ConcurrentHashMap()

    fun isPreloadRequest(request: Any?): Boolean = request is IPreloadRequest
}
