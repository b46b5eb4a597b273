/*
 * Builds the current city from key-value storage and exposes it to other modules through service
 * loading.
 */
package com.garsavan.common.city

import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy
import com.google.auto.service.AutoService

/**
 * 城市管理器实现，供外部模块通过 ServiceLoader 获取当前城市
 */
@AutoService(ICityManager::class)
class CityManagerImpl : ICityManager {
    override fun getCurrentCity(): Any? {
        // Missing entries fall back to code 110100 and 北京.
        val code = LocalKVProxy.kvData.getLong("current_city_code", 110100L)
        val name = LocalKVProxy.kvData.getString("current_city_name", "北京")
        // The !! throws if the stored name reads back as null.
        return CityBean(code, name!!)
    }
}
