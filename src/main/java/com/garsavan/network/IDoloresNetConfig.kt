package com.garsavan.network

import androidx.annotation.Keep

/**
 * 描述:网络基础配置
 * 供ServiceLoader加载
 */
@Keep
interface IDoloresNetConfig {

    /**
     * 创建基础数据接口地址
     */
    fun buildBasicUrl(): String

    /**
     * 创建基础H5地址
     */
    fun buildH5BasicUrl(): String

    /**
     * 创建基础地址
     */
    fun buildBasicHost(): String

    /**
     * 创建基础referer
     */
    fun buildBasicReferer(): String
}
