/*
 * Keeps the request for DoloresKernel and also hands it to an HttpUrlBusiness when it is a
 * BaseHttpRequest. execute still calls the interceptor's onRequest and, through onResponseResult,
 * its onResponse, so interceptors see the request like a sent one. No stage is updated and no
 * transformer is applied.
 */
package com.alibaba.pictures.dolores

import com.alibaba.pictures.dolores.business.HttpUrlBusiness
import com.alibaba.pictures.dolores.business.Result
import com.alibaba.pictures.dolores.log.logError
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.alibaba.pictures.request.BaseHttpRequest

/**
 * Kernel for BaseHttpRequest. Such a request names no address to send to, so it ends with
 * MTOP_INIT_ERROR without reaching the network.
 */
class DoloresHttpKernel<BizResponse> : DoloresKernel<BizResponse>() {
    private var request: DoloresRequest<*>? = null
    private var remoteDataTransformer: IRemoteDataTransformer<BizResponse>? = null
    private val business = HttpUrlBusiness()

    override fun getRequest(): DoloresRequest<*>? = request

    override fun setRequest(request: DoloresRequest<*>?) {
        this.request = request
        // as? gives null for any other request type, which clears what the business held.
        business.request = request as? BaseHttpRequest<*>
    }

    override fun setRemoteDataTransformer(remoteDataTransformer: IRemoteDataTransformer<BizResponse>?) {
        this.remoteDataTransformer = remoteDataTransformer
    }

    override fun execute(result: Result<BizResponse>): DoloresResponse<BizResponse> {
        DoloresBusiness.requestInterceptor?.onRequest(this, request)
        val response = DoloresResponse<BizResponse>()
        logError(TAG, "$this ${request?.javaClass?.simpleName} has no address to send to")
        DoloresSignHttpKernel.fillResponse(response, BizResponseType.MTOP_INIT_ERROR, null)
        // Called so that the interceptor and parseEndTime see this answer like any other.
        onResponseResult(response)
        return response
    }

    override fun onRelease() {
    }
}
