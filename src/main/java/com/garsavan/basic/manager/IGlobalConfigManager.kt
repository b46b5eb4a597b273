package com.garsavan.basic.manager

import androidx.annotation.Keep

/**
 * 全局配置管理接口
 */
@Keep
interface IGlobalConfigManager {
    /**
     * 获取配置的全局缓存
     *
     * @return 配置对象，类型由具体实现决定
     */
    fun getGlobalConfig(): Any?
}
