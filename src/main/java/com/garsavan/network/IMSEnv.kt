/*
 * Declares one host-string builder for each environment: development, test, pre-release and
 * online.
 */
package com.garsavan.network

import androidx.annotation.Keep

@Keep
interface IMSEnv {
    /**
     * 开发环境
     */
    fun buildDevHost(): String

    /**
     * 测试环境
     */
    fun buildTestHost(): String

    /**
     * 预发环境
     */
    fun buildPreHost(): String

    /**
     * 线上环境
     */
    fun buildOnlineHost(): String
}
