/*
 * Sends error, warning and debug messages to Android's Log under one fixed tag, but only while
 * MoImageManager reports logging as enabled. The tagged variants join tag and message as "tag:msg"
 * and pass the result on, and d and log are short aliases for the debug path.
 */
package com.alibaba.pictures.moimage

import android.util.Log

object MoImageLogger {
    @JvmStatic
    fun logError(msg: String?) {
        if (MoImageManager.isLoggable()) {
            Log.e("MoImageView", msg ?: "")
        }
    }

    @JvmStatic
    fun logErrorTagged(tag: String?, msg: String?) {
        // A null tag or message becomes the text null here, for example "null:msg", while the
        // untagged methods turn a null message into empty text.
        logError("$tag:$msg")
    }

    @JvmStatic
    fun logWarn(msg: String?) {
        if (MoImageManager.isLoggable()) {
            Log.w("MoImageView", msg ?: "")
        }
    }

    @JvmStatic
    fun logWarnTagged(tag: String?, msg: String?) {
        logWarn("$tag:$msg")
    }

    @JvmStatic
    fun logDebug(msg: String?) {
        if (MoImageManager.isLoggable()) {
            Log.d("MoImageView", msg ?: "")
        }
    }

    @JvmStatic
    fun logDebugTagged(tag: String?, msg: String?) {
        logDebug("$tag:$msg")
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) = logDebugTagged(tag, msg)

    @JvmStatic
    fun log(msg: String?) = logDebug(msg)
}
