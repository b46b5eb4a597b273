/*
 * Sends error messages under a tag to Android's log.
 */
package com.youku.arch.v3.util

import android.util.Log

object LogUtil {
    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
