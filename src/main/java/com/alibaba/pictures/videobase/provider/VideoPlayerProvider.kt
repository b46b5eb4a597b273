/*
 * Holds one shared instance whose optional factory callers assign and read.
 */
package com.alibaba.pictures.videobase.provider

class VideoPlayerProvider {
    var factory: Factory? = null

    interface Factory

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still create one
         * instance.
         */
        val INSTANCE by lazy {
            VideoPlayerProvider()
        }
    }
}
