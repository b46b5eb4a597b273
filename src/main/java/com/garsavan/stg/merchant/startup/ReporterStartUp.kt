/*
 * Registers a startup step that declares no dependencies of its own; initReporter has an empty try
 * body, so create does no work and only returns its name.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context

/**
 * 自定义埋点上报
 */
class ReporterStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        initReporter(context)
        return "ReporterStartUp"
    }

    fun initReporter(context: Context) {
        try {
        } catch (e: Exception) {
            logMessage("ReporterStartUp error: ${e.message}")
        }
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }
}
