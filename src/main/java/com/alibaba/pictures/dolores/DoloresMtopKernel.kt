/*
 * Sends a BaseRequest through mtop synchronously on the calling thread and turns the answer into a
 * DoloresResponse. Before sending, it checks for a missing request, a cancelled status, no network
 * and an interceptBeforeRequest answer; each of these ends the call early. The API fields go into
 * the MtopRequest and the remaining properties become its JSON data. A successful answer goes to
 * the remote data transformer with the type from bizType; a failed one becomes RESULT_FAIL.
 */
package com.alibaba.pictures.dolores

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.business.Result
import com.alibaba.pictures.dolores.DoloresSignHttpKernel.Companion.fillResponse
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.response.HttpUrlResponse
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.alibaba.pictures.dolores.transfer.StandardDataTransformer
import com.alibaba.pictures.dolores.utils.DoloresUtil
import com.alibaba.pictures.request.BaseRequest
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.intf.Mtop

/**
 * Kernel for BaseRequest: sends API_NAME/VERSION through mtop with the request's other
 * properties as the data, and reads the answer's "data" as the response type.
 */
class DoloresMtopKernel<BizResponse> : DoloresKernel<BizResponse>() {
    private var request: DoloresRequest<*>? = null
    private var remoteDataTransformer: IRemoteDataTransformer<BizResponse>? = null

    override fun getRequest(): DoloresRequest<*>? = request

    override fun setRequest(request: DoloresRequest<*>?) {
        // apiName and apiVersion feed the cache key and the log lines in DoloresKernel; a request
        // of any other type leaves them as they were.
        if (request is BaseRequest<*>) {
            apiName = request.API_NAME
            apiVersion = request.VERSION
        }
        this.request = request
    }

    override fun setRemoteDataTransformer(remoteDataTransformer: IRemoteDataTransformer<BizResponse>?) {
        this.remoteDataTransformer = remoteDataTransformer
    }

    override fun execute(result: Result<BizResponse>): DoloresResponse<BizResponse> {
        DoloresBusiness.requestInterceptor?.onRequest(this, request)
        updateStage(1)
        val response = DoloresResponse<BizResponse>()
        val req = request as? BaseRequest<*>
        // A request that is not a BaseRequest gives MTOP_INIT_ERROR, and status 2 gives
        // REQUEST_TASK_CANCELED. These early returns, like the ones below, skip onResponseResult.
        if (req == null || status == 2) {
            fillResponse(response, if (req == null) BizResponseType.MTOP_INIT_ERROR else BizResponseType.REQUEST_TASK_CANCELED, null)
            return response
        }
        // The interceptor's onStart fires only for requests that passed the checks above.
        dispatchPreRequest()
        val context = DoloresBusiness.getInstance().context
        if (!DoloresUtil.isNetworkAvailable(context)) {
            fillResponse(response, BizResponseType.NET_WORK_ERROR, null)
            return response
        }
        // Comes after the network check, so a subclass is not asked while the device is offline.
        interceptBeforeRequest()?.let { return it }

        // The control fields are removed so data holds only the request's other properties. A
        // request that does not serialise to a JSON object sends an empty object.
        val data = (JSON.toJSON(req) as? JSONObject ?: JSONObject()).apply {
            remove("API_NAME"); remove("VERSION"); remove("NEED_ECODE"); remove("NEED_SESSION")
        }
        val mtopRequest = MtopRequest().apply {
            apiName = req.API_NAME
            version = req.VERSION
            isNeedEcode = req.NEED_ECODE
            isNeedSession = req.NEED_SESSION
            this.data = data.toJSONString()
        }
        updateStage(2)
        // Blocks until mtop answers; updateStage 2 and 3 around it time the round trip.
        val mtopResponse = Mtop.instance(context).build(mtopRequest, null).syncRequest()
        updateStage(3)
        val httpResponse = HttpUrlResponse().apply {
            statusCode = mtopResponse.responseCode
            headers = mtopResponse.headerFields
            rawBytes = mtopResponse.bytedata
            useCache = mtopResponse.isApiSuccess
        }
        // Only an AsyncResult can hear the raw response, and it hears it before parsing.
        if (result is AsyncResult) {
            result.dispatchReceiveOriResponse(httpResponse)
        }
        onReceiveRawResponse(httpResponse)

        var finalResponse = response
        if (!mtopResponse.isApiSuccess) {
            fillResponse(response, BizResponseType.RESULT_FAIL, httpResponse)
            // Copies mtop's retCode onto the failed response when mtop gave one.
            mtopResponse.retCode?.let { response.retCode = it }
        } else {
            // Created on the first success and kept, so later runs reuse it.
            val transformer = remoteDataTransformer ?: StandardDataTransformer<BizResponse>().also { remoteDataTransformer = it }
            // A null from the transformer counts as failure even though mtop reported success.
            val transformed = transformer.transform(request, httpResponse.jsonBody, bizType)
            if (transformed == null) {
                fillResponse(response, BizResponseType.RESULT_FAIL, httpResponse)
            } else {
                // The transformed response replaces the one built above, so it must carry the
                // headers itself.
                transformed.headers = httpResponse.headers
                finalResponse = transformed
            }
        }
        onResponseResult(finalResponse)
        return finalResponse
    }

    override fun onRelease() {
    }
}
