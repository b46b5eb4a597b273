/*
 * Bridges the app's activity-free status listeners onto the utility library's listeners. It keeps
 * one bridge per app listener so that bridge can be found and removed again.
 */
package com.garsavan.basic.utils.blankj

import android.app.Activity
import com.blankj.utilcode.util.Utils as UtilCodeUtils
import com.blankj.utilcode.util.AppUtils as UtilCodeAppUtils

/**
 * Registers the app's no-argument status listeners with the utility library's app status tracking.
 */
object AppUtils {
    private val registered = HashMap<Utils.OnAppStatusChangedListener, UtilCodeUtils.OnAppStatusChangedListener>()

    fun registerAppStatusChangedListener(listener: Utils.OnAppStatusChangedListener) {
        val bridge = object : UtilCodeUtils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity?) = listener.onForeground()

            override fun onBackground(activity: Activity?) = listener.onBackground()
        }
        // Registering the same listener twice first unregisters its old bridge, so a listener is
        // never called twice for one change.
        registered.put(listener, bridge)?.let { UtilCodeAppUtils.unregisterAppStatusChangedListener(it) }
        UtilCodeAppUtils.registerAppStatusChangedListener(bridge)
    }

    fun unregisterAppStatusChangedListener(listener: Utils.OnAppStatusChangedListener) {
        // A listener that was never registered is ignored.
        registered.remove(listener)?.let { UtilCodeAppUtils.unregisterAppStatusChangedListener(it) }
    }
}
