/*
 * Logging entry points, static for Java callers; debug and error go through TaoLog, while warnings
 * go to android Log only when TaoLog's log switch is on.
 */
package com.galvemex.android.h5container.utils

import android.taobao.windvane.util.TaoLog
import android.util.Log

/** The container's log, through the WindVane log switch. */
object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String) = TaoLog.d(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (TaoLog.getLogStatus()) Log.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) = TaoLog.e(tag, msg)
}
