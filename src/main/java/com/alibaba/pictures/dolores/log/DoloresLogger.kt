/*
 * Writes to Android's Log.
 */
package com.alibaba.pictures.dolores.log

import android.util.Log

/**
 * Writes to logcat. Debug, info and warning lines are written only when logEnabled; errors always.
 */
class DoloresLogger : IDoloresLog {
    /**
     * Off by default; the fallback in DoloresLog never turns it on.
     */
    var logEnabled = false

    override fun d(tag: String?, msg: String?) {
        // A null message is written as "null".
        if (logEnabled) Log.d(tag, msg ?: "null")
    }

    override fun i(tag: String?, msg: String?) {
        if (logEnabled) Log.i(tag, msg ?: "null")
    }

    override fun w(tag: String?, msg: String?) {
        if (logEnabled) Log.w(tag, msg ?: "null")
    }

    override fun e(tag: String?, msg: String?, tr: Throwable?) {
        Log.e(tag, msg ?: "null", tr)
    }
}
