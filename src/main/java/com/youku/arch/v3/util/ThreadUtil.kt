/*
 * Lowers the calling thread's priority; the shared loader thread calls this before running any
 * task.
 */
package com.youku.arch.v3.util

import android.os.Process

object ThreadUtil {
    /**
     * Prepares a framework worker thread: it runs at background priority so it never competes
     * with the UI thread.
     */
    @JvmStatic
    fun initThread() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
    }
}
