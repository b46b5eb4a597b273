/*
 * Holds the start-up values shared by the library. Reading application before it is set throws,
 * because it is lateinit.
 */
package com.alibaba.pictures.cornerstone

import android.app.Application

/**
 * What the app hands the library at start-up (see CornerstoneStartUp): its client name, its base
 * info and its Application. The proxies read them from here.
 */
object Cornerstone {
    var clientName: String = ""
    var appBaseInfoProvider: IAppBaseInfoProvider? = null
    lateinit var application: Application
}
