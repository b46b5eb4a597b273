/*
 * Holds process-wide facts the framework asks for: the application context, filled lazily from the
 * utility library, and whether the running build is debuggable.
 */
package com.youku.arch.v3

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

object OneContext {
    /**
     * The application context; [ensureContext] sets it when nothing has yet.
     */
    @JvmStatic
    lateinit var appContext: Context

    @JvmStatic
    fun ensureContext() {
        // Checking isInitialized first keeps a context the app set earlier from being replaced;
        // reading appContext before either has set it throws.
        if (!::appContext.isInitialized) appContext = Utils.getApp()
    }

    /**
     * Debug mode (fuller logs and dumps) is on in debuggable builds.
     */
    @JvmStatic
    fun isDebug(): Boolean = isDebuggable()

    /**
     * Whether the running app is a debuggable build.
     */
    @JvmStatic
    fun isDebuggable(): Boolean = AppUtils.isAppDebug()

    /**
     * Whether async view preloading is switched on; this app does not switch it on.
     */
    @JvmStatic
    fun isEnabled(): Boolean = false
}
