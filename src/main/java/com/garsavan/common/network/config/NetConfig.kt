/*
 * Resolves the API, H5 and referer base URLs for the network layer, and registers them through
 * AutoService as an IDoloresNetConfig. Each build method looks up BuildTypeService through
 * ServiceLoader. Only a "DEBUG" build maps AppInfoProxy's EnvMode to a test, pre, dev or online
 * address; every other case uses the online one. The environment providers also come from
 * ServiceLoader and fall back to StgNetEnv, StgH5Env and IntlRefererEnv.
 */
package com.garsavan.common.network.config

import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.google.auto.service.AutoService
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.common.build.BuildTypeService
import com.garsavan.network.IDoloresNetConfig
import com.garsavan.network.IMSEnv
import com.garsavan.network.IMSH5Env
import com.garsavan.network.IMSRefererEnv
import java.util.ServiceLoader

// 匹配这些路径的请求不等待 csrf token 刷新
@JvmField
val csrfExemptPaths = mutableListOf("api/getCsrfToken")

// 仅 DEBUG 构建按 EnvMode 切换环境，其余情况固定使用线上环境
@AutoService(IDoloresNetConfig::class)
class NetConfig : IDoloresNetConfig {

    override fun buildBasicHost(): String {
        val url = buildBasicUrl().removePrefix("https://").removePrefix("http://")
        return url.substringBefore("/")
    }

    override fun buildBasicReferer(): String {
        // ServiceLoader.load(Class) reads the thread context class loader, so one is set first on
        // threads that lack it.
        ensureContextClassLoader()
        val it = ServiceLoader.load(BuildTypeService::class.java)?.firstServiceOrNull()
        // A missing BuildTypeService yields null here and falls through to the online referer.
        if (it?.getBuildType() == "DEBUG") {
            return when (AppInfoProxy.getEnvMode()) {
                EnvMode.ONLINE -> {
                    getRefererEnv().buildOnlineReferer()
                }

                EnvMode.PREPARE -> {
                    getRefererEnv().buildPreReferer()
                }

                // TEST_SANDBOX maps to the dev referer, and any mode other than ONLINE and PREPARE
                // gets the test referer.
                EnvMode.TEST_SANDBOX -> {
                    getRefererEnv().buildDevReferer()
                }

                else -> {
                    getRefererEnv().buildTestReferer()
                }
            }
        }
        return getRefererEnv().buildOnlineReferer()
    }

    override fun buildBasicUrl(): String {
        ensureContextClassLoader()
        val it = ServiceLoader.load(BuildTypeService::class.java)?.firstServiceOrNull()
        // Uses the same selection as buildBasicReferer, applied to the IMSEnv hosts that
        // buildBasicHost also derives from.
        if (it?.getBuildType() == "DEBUG") {
            return when (AppInfoProxy.getEnvMode()) {
                EnvMode.ONLINE -> {
                    getNetEnv().buildOnlineHost()
                }

                EnvMode.PREPARE -> {
                    getNetEnv().buildPreHost()
                }

                EnvMode.TEST_SANDBOX -> {
                    getNetEnv().buildDevHost()
                }

                else -> {
                    getNetEnv().buildTestHost()
                }
            }
        }
        return getNetEnv().buildOnlineHost()
    }

    override fun buildH5BasicUrl(): String {
        ensureContextClassLoader()
        val it = ServiceLoader.load(BuildTypeService::class.java)?.firstServiceOrNull()
        // Uses the same selection again, applied to the IMSH5Env hosts.
        if (it?.getBuildType() == "DEBUG") {
            return when (AppInfoProxy.getEnvMode()) {
                EnvMode.ONLINE -> {
                    getH5NetEnv().buildOnlineHost()
                }

                EnvMode.PREPARE -> {
                    getH5NetEnv().buildPreHost()
                }

                EnvMode.TEST_SANDBOX -> {
                    getH5NetEnv().buildDevHost()
                }

                else -> {
                    getH5NetEnv().buildTestHost()
                }
            }
        }
        return getH5NetEnv().buildOnlineHost()
    }

    class BuildType

    companion object {

        /**
         * 当前线程的上下文 ClassLoader 为空时，使用 NetConfig 的 ClassLoader
         */
        fun ensureContextClassLoader() {
            val thread = Thread.currentThread()
            if (thread.contextClassLoader == null) {
                thread.contextClassLoader = NetConfig::class.java.classLoader
            }
        }

        /**
         * Each call reloads the providers and uses the first registered IMSEnv, or a new StgNetEnv
         * if none is found.
         */
        fun getNetEnv(): IMSEnv {
            return ServiceLoader.load(IMSEnv::class.java)?.firstServiceOrNull() ?: StgNetEnv()
        }

        fun getH5NetEnv(): IMSH5Env {
            return ServiceLoader.load(IMSH5Env::class.java)?.firstServiceOrNull() ?: StgH5Env()
        }

        fun getRefererEnv(): IMSRefererEnv {
            return ServiceLoader.load(IMSRefererEnv::class.java)?.firstServiceOrNull() ?: IntlRefererEnv()
        }

        fun getDoloresNetConfig(): IDoloresNetConfig {
            // Returns the first registered IDoloresNetConfig, which NetConfig itself registers, or
            // a new NetConfig.
            return ServiceLoader.load(IDoloresNetConfig::class.java)?.firstServiceOrNull() ?: NetConfig()
        }
    }

}
