package com.alibaba.pictures.dolores.business

import android.os.Handler
import android.os.Looper

/**
 * Runs the AsyncResult callbacks on the main thread.
 */
object DoloresTaskExcutor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun execute(task: () -> Unit) {
        // On the main thread the task runs inline, ahead of anything already posted; from other
        // threads tasks are queued in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) task() else handler.post(task)
    }
}
