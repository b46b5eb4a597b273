package com.youku.arch.v3

import com.blankj.utilcode.util.AppUtils

object OneContext {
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
