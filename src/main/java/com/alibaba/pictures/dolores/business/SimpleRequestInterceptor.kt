/*
 * Implements onStart, onRequest, onResponse and onFinish of IRequestInterceptor as empty bodies
 * and marks them final, so subclasses inherit these no-ops and cannot override those four
 * callbacks.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse

/**
 * 分别对事件进行空实现
 */
open class SimpleRequestInterceptor: IRequestInterceptor {
    final override fun onStart(kernel: DoloresKernel<*>) {

    }

    final override fun onRequest(kernel: DoloresKernel<*>, request: DoloresRequest<*>?) {
    }

    final override fun onResponse(kernel: DoloresKernel<*>, response: DoloresResponse<*>) {
    }

    final override fun onFinish(kernel: DoloresKernel<*>) {
    }

}
