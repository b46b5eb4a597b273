/*
 * Writes plain lines at debug level and detail lines at verbose level through Android's Log,
 * tagged VideoBase unless a tag is given.
 */
package com.alibaba.pictures.videobase.utils

import android.util.Log

/**
 * The video library's log: plain lines, and detail lines (per-position updates and the like) that
 * only a verbose log level shows.
 */
object LogUtil {
    private const val DEFAULT_TAG = "VideoBase"

    @JvmStatic
    fun log(msg: String) = log(DEFAULT_TAG, msg)

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logDetail(tag: String, msg: String) {
        Log.v(tag, msg)
    }
}
