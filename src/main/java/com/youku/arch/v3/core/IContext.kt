/*
 * Gives page elements their shared services and two ways to run work: on the main thread, or on
 * one background loader thread that every page in the process shares.
 */
package com.youku.arch.v3.core

import android.os.Handler
import android.os.Looper
import com.youku.arch.v3.creator.ComponentCreatorManager
import com.youku.arch.v3.util.ThreadUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Page context shared by a page's elements: its parser configuration, event dispatch and
 * registered component creators, and the threads its work runs on.
 */
interface IContext {
    val configManager: ConfigManager?
    val eventDispatcher: EventDispatcher?
    val componentCreatorManager: ComponentCreatorManager?

    /**
     * Runs the task on the main thread: at once when called there, else posted to it.
     */
    fun runOnUIThread(task: () -> Unit) {
        // A new Handler per call is enough, since all of them post to the same main looper and
        // posted tasks run in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) task() else Handler(Looper.getMainLooper()).post { task() }
    }

    /**
     * Runs the task on the loader thread, where page data is changed, one task after another.
     */
    fun runOnLoaderThread(task: () -> Unit) {
        // Every context feeds the same single-thread executor, so loader tasks from all pages run
        // one at a time in submission order.
        loader.execute { task() }
    }
}

/** The loader thread of the pages. */
private val loader: ExecutorService = Executors.newSingleThreadExecutor { task ->
    Thread({ ThreadUtil.initThread(); task.run() }, "OneArch-loader").apply { isDaemon = true }
}
