/*
 * Installs a video player factory into VideoPlayerProvider.INSTANCE at startup, after
 * MoimageStartUp has run.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context
import androidx.startup.Initializer
import com.alibaba.pictures.videobase.provider.VideoPlayerProvider

class VideoPlayerStartUp : BaseStartUp() {
    override fun create(context: Context): String {
        initVideoPlayer(context)
        return "VideoPlayerStartUp"
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            MoimageStartUp::class.java
        )
    }

    /**
     * 初始化videoplayer
     */
    fun initVideoPlayer(context: Context) {
        try {
            val videoPlayerProvider = VideoPlayerProvider.INSTANCE
            // The factory is an empty object, which compiles only because
            // VideoPlayerProvider.Factory declares no abstract members, so every call on it uses
            // the interface's default implementations.
            videoPlayerProvider.factory = object : VideoPlayerProvider.Factory {
            }
        } catch (e: Exception) {
            logMessage("VideoPlayerStartUp error: ${e.message}")
        }
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }
}
