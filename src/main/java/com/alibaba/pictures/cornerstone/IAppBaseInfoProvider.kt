/*
 * Supplies the app's ttid and server environment to the library.
 */
package com.alibaba.pictures.cornerstone

/**
 * Installed by the app in [Cornerstone.appBaseInfoProvider]; read through AppInfoProxy.
 */
interface IAppBaseInfoProvider {
    fun getTtid(): String
    fun getEnvMode(): EnvMode
}
