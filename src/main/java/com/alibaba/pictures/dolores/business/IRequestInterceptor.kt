package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse

/**
 * Hooks that receive the kernel at each stage of a request: start, request, response and finish.
 */
interface IRequestInterceptor {

    /**
     * onStartRequest
     * @param doloresKernel DoloresKernel
     */
    fun onStart(doloresKernel: DoloresKernel<*>)

    /**
     * Receives the kernel together with its DoloresRequest.
     */
    fun onRequest(doloresKernel: DoloresKernel<*>, request: DoloresRequest<*>?)

    /**
     * onPreHandleResult
     * @param doloresKernel DoloresKernel
     * @param doloresResponse DoloresResponse
     */
    fun onResponse(doloresKernel: DoloresKernel<*>, doloresResponse: DoloresResponse<*>)

    /**
     * onFinishRequest
     * @param doloresKernel DoloresKernel
     */
    fun onFinish(doloresKernel: DoloresKernel<*>)

}
