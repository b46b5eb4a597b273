/*
 * Service contract for the current city, returned as Any? so callers must cast it.
 */
package com.garsavan.common.city

import androidx.annotation.Keep

/**
 * 城市管理器，用于获取当前城市信息
 */
@Keep
interface ICityManager {
    fun getCurrentCity(): Any?
}
