/*
 * Singleton broadcasting city changes: emitters use the mutable flow, listeners collect the
 * read-only view.
 */
package com.garsavan.common.city

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 城市管理器，负责广播城市切换事件
 */
@SuppressLint("StaticFieldLeak")
object CityManager {

    /**
     * With replay zero, a collector that subscribes after an emission never receives it.
     */
    val mutableCityEvents = MutableSharedFlow<CityBean>(replay = 0)

    /**
     * 城市事件流，所有监听共享同一个流
     */
    val cityEvents = mutableCityEvents.asSharedFlow()
}
