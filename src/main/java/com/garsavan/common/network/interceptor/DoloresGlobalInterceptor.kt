/*
 * Hooks into request handling. Before a request is sent, each SignHttpRequest gets a fresh empty
 * exDoloresGlobalMap. After a response arrives in a debuggable build, the API name, HTTP code,
 * error message and response data are logged. The start and finish hooks do nothing.
 */
package com.garsavan.common.network.interceptor

import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.IRequestInterceptor
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.request.SignHttpRequest
import com.blankj.utilcode.util.LogUtils

class DoloresGlobalInterceptor : IRequestInterceptor {
    override fun onStart(kernel: DoloresKernel<*>) {
        // do nothing
    }

    override fun onRequest(kernel: DoloresKernel<*>, request: DoloresRequest<*>?) {
        if (request is SignHttpRequest<*>) {
            // A new map is given to each request, so entries from an earlier request are not
            // carried into this one.
            request.exDoloresGlobalMap = mutableMapOf<String, String>()
        }
    }

    override fun onResponse(kernel: DoloresKernel<*>, response: DoloresResponse<*>) {
        if (AppInfoProxy.isDebuggable()) {
            LogUtils.log(3, "IMSRequest", kernel.apiName.toString(), response.httpCode, response.errorMessage)
            LogUtils.log(35, "IMSRequest", response.data)
        }
    }

    override fun onFinish(kernel: DoloresKernel<*>) {
        // do nothing
    }
}
