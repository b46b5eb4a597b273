/*
 * Startup step that runs on the main thread after CornerstoneStartUp and FlutterStartUp. Its
 * create() only passes two messages to logMessage, which drops them, and returns its own name as
 * the result.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context
import androidx.startup.Initializer

class DebugStartUp : BaseStartUp() {

    override fun create(context: Context): String {
        initDebug(context)
        return "DebugStartUp"
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    /**
     * Listing both classes orders this step after each of them.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // 依赖CornerstoneStartUp和FlutterStartUp
        val list: MutableList<Class<out Initializer<*>>> = mutableListOf()
        list.add(CornerstoneStartUp::class.java)
        list.add(FlutterStartUp::class.java)
        return list
    }

    fun initDebug(context: Context) {
        logMessage("DebugStartUp start init...")
        try {
            logMessage("DebugStartUp skipped on release apk")
        } catch (e: Exception) {
            logMessage("DebugStartUp error: ${e.message}")
        }
    }
}
