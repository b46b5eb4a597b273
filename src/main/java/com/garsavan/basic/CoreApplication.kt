/*
 * Base Application that stores itself in the companion during attachBaseContext, so the static
 * getters work only after that call has run.
 */
package com.garsavan.basic

import android.app.Application
import android.content.Context

/**
 * application的公共处理
 */
open class CoreApplication: Application() {
    companion object {
        lateinit var application: CoreApplication

        @JvmStatic
        fun getInstance(): CoreApplication = application

        @JvmStatic
        fun getContext(): Context = application
    }

    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        application = this
    }
}
