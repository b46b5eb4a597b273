/*
 * Tracks the one page event that is currently being timed. startPageEvent replaces the current
 * event, and the observable delegate then runs on the old and new values. The new event gets the
 * old page's name as its fromPageName, and the old event is passed to logDuration.
 */
package com.garsavan.datas.trace

import android.util.Log
import kotlin.properties.Delegates

object ExploreEventManager {

    val instance: ExploreEventManager
        get() = this

    /** The page event being timed now, if any. */
    val curExploreEventObserver: ExploreEvent?
        get() = curExploreEvent

    //ps:delegate 需要用var
    private var curExploreEvent: ExploreEvent? by Delegates.observable<ExploreEvent?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Pages form a chain: the new event's fromPageName is the old page name, or empty for
            // the first page.
            newValue?.let { it.fromPageName = oldValue?.pageName ?: "" }
            oldValue?.let { logDuration(it) }
        }
    }

    fun logDuration(exploreEvent: ExploreEvent?) {
        try {
            exploreEvent?.let {
                // Elapsed milliseconds divided by 1000.0, so 2500 ms gives 2.5 seconds.
                val durationSeconds = (System.currentTimeMillis() - it.startTime) / 1000.0
                "%1f".format(durationSeconds)
            }
        } catch (e: Exception) {
            Log.e(TAG, "logEvent: ", e)
        }
    }

    fun startPageEvent(pageName: String, screenClass: String,pageParam:Map<String,Any?>) {
        // An empty page name leaves the current event untouched.
        if (pageName.isEmpty()) return

        curExploreEvent = ExploreEvent(
            startTime = System.currentTimeMillis(),
            pageName = pageName,
            pageParam = pageParam,
            screenClass = screenClass
        )
    }
}
