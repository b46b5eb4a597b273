/*
 * The three states a preload passes through: started, served from cache, finished.
 */
package com.alibaba.pictures.dolores.preload

enum class PreloadState {
    STATE_START,
    STATE_HIT_CACHE,
    STATE_FINISH
}
