/*
 * Initializes the utilcode Utils helper library with the Application at startup.
 */
package com.garsavan.stg.merchant.startup

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

class UtilsStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        initUtils(context)
        return "UtilsStartUp"
    }

    /**
     * 初始化工具组件
     */
    fun initUtils(context: Context) {
        try {
            // The cast throws ClassCastException if the application context is not an Application;
            // the exception is caught and only logged, and Utils stays uninitialized.
            Utils.init(context.applicationContext as Application)
        } catch (e: Exception) {
            logMessage("UtilsStartUp error: ${e.message}")
        }
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }
}
