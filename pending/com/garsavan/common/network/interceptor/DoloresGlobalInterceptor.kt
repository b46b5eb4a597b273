package com.garsavan.common.network.interceptor

import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.IRequestInterceptor
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.request.SignHttpRequest
import com.garsavan.basic.utils.blankj.LogUtils

class DoloresGlobalInterceptor : IRequestInterceptor {
    override fun a(kernel: DoloresKernel) {
        // do nothing
    }

    override fun b(kernel: DoloresKernel, request: DoloresRequest?) {
        if (request is SignHttpRequest) {
            // Each signed request gets a new empty map, replacing whatever it held; other request
            // types pass through unchanged.
            request.exDoloresGlobalMap = mutableMapOf<String, String>()
        }
    }

    override fun c(kernel: DoloresKernel, response: DoloresResponse) {
        // This method only logs; the response itself is never modified here.
        if (AppInfoProxy.c.t()) {
            LogUtils.i(3, "IMSRequest", kernel.Z().toString(), response.b, response.c)
            LogUtils.i(35, "IMSRequest", response.f)
        }
    }

    override fun d(kernel: DoloresKernel) {
        // do nothing
    }
}
