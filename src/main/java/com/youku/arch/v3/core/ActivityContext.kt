/*
 * Per-activity page state: a settable page name, an event bus that release drops for good, and a
 * main-thread handler that UI work from other threads is posted to.
 */
package com.youku.arch.v3.core

import android.os.Handler
import android.os.Looper
import com.youku.kubus.EventBus

/**
 * Page context of a GenericActivity: its page name and the event bus its lifecycle events go to.
 * After [release] the page has no bus.
 */
class ActivityContext {
    private var pageName: String? = null

    private var eventBus: EventBus? = EventBus()

    private val uiHandler = Handler(Looper.getMainLooper())

    fun setPageName(name: String?) {
        pageName = name
    }

    fun getEventBus(): EventBus? = eventBus

    /**
     * Runs [block] on the UI thread (at once when already there), one block at a time.
     */
    fun runOnUIThreadLocked(block: () -> Unit) {
        // The block runs holding this context's monitor, so it excludes any other code
        // synchronised on the same context while it runs.
        val locked = { synchronized(this) { block() } }
        if (Looper.myLooper() == Looper.getMainLooper()) locked() else uiHandler.post(locked)
    }

    fun release() {
        eventBus = null
    }
}
