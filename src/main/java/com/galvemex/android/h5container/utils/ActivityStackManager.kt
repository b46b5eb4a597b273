/*
 * Tracks the app's live activities and holds the host's callback for popping the current H5 page.
 * As activity lifecycle callbacks, each created activity is pushed as a weak reference and removed
 * again on destruction, so the list never keeps an activity alive. The single shared instance is
 * reached through instance, which Java sees as getInstance().
 */
package com.galvemex.android.h5container.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the stack of live activities, and the host's way to pop the current H5 page (set by the
 * single-activity shell, whose pages are navigation destinations).
 */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {

    /** A page that wants the back press first. */
    interface IActivityStackBackEvent {
        fun onBackPressed(): Boolean
    }

    private val stack = mutableListOf<WeakReference<Activity>>()
    private var popupCallBack: (() -> Unit)? = null

    fun setPopupCallBack(callback: (() -> Unit)?) {
        popupCallBack = callback
    }

    /** Pops the current page through the host; false when no host callback is set. */
    fun popup(): Boolean {
        val callback = popupCallBack ?: return false
        callback()
        return true
    }

    /**
     * Returns the newest entry whose activity is still reachable, skipping cleared references;
     * null when there is none.
     */
    fun topActivity(): Activity? = stack.lastOrNull { it.get() != null }?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.add(WeakReference(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Also drops every cleared reference, so stale entries do not pile up.
        stack.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmStatic
        val instance = ActivityStackManager()
    }
}
