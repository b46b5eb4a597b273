/*
 * Base for signed requests whose URL is rebuilt on every read by joining a base URL from
 * ServiceLoader and the subclass's apiPath. The setter stores its value, but the getter never
 * reads that value.
 */
package com.garsavan.network

import com.alibaba.pictures.request.SignHttpRequest
import java.util.ServiceLoader

/**
 * 描述:请求基类，地址由IDoloresNetConfig提供的基础地址拼接接口路径
 */
abstract class DoloresBasicRequest<R> : SignHttpRequest<R>() {

    // 每次读取都由基础地址和接口路径拼接，设置的值不参与
    override var httpRequest: String? = null
        get() = "${resolveBasicUrl()}$apiPath"
        set(value) {
            field = value
        }

    abstract val apiPath: String

    override fun toString(): String {
        return "httpRequest=${httpRequest}"
    }

    companion object{
        @JvmStatic
        fun getApiHost(): String {
            return resolveBasicUrl()
        }

        private fun resolveBasicUrl(): String {
            // A new loader is created on each call, so every read of httpRequest looks up
            // providers again, and only the first provider counts.
            val loader = ServiceLoader.load(IDoloresNetConfig::class.java)
            if (loader != null) {
                val netConfig = if (loader.iterator().hasNext())
                    loader.iterator().next()
                else
                    null
                if (netConfig != null) {
                    val basicUrl = netConfig.buildBasicUrl()
                    if (basicUrl != null) {
                        return basicUrl
                    }
                }
            }
            // With no provider registered, the base is empty and httpRequest is just apiPath, for
            // example "/list" alone.
            return ""
        }
    }
}
