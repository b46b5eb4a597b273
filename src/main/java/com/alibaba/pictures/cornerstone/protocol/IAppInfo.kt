/*
 * Exposes facts about the host app through getters: id, channel, version, ttid, environment mode,
 * debug flag, the Application object and a config provider.
 */
package com.alibaba.pictures.cornerstone.protocol

import android.app.Application
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.common.IAppConfigProvider

interface IAppInfo {
    fun getAppId(): String
    fun getEnvMode(): EnvMode
    fun getChannelId(): String
    fun getAppConfigProvider(): IAppConfigProvider
    fun getApplication(): Application
    fun getAppVersion(): String
    fun getTtid(): String
    fun isDebuggable(): Boolean
}
