/*
 * Runs one signed HTTP request through a fixed series of checks and turns the raw reply into a
 * DoloresResponse. setRequest must come before execute, since execute builds its SignHttpBusiness
 * only from a SignHttpRequest and the kernel's config. Before sending, execute checks for
 * cancellation, a per-path throttle deadline in DoloresBusiness.sharedMap, and network
 * availability. After a synchronous send it may retry once following a login attempt under a
 * shared lock. It then sorts the reply by its "ret" code and flags, and on success hands the JSON
 * body to a transformer; fillResponse writes the chosen BizResponseType into a response.
 */
package com.alibaba.pictures.dolores

import android.net.Uri
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.business.Result
import com.alibaba.pictures.dolores.business.SignHttpBusiness
import com.alibaba.pictures.dolores.config.IGlobalConfig
import com.alibaba.pictures.dolores.log.logError
import com.alibaba.pictures.dolores.login.DoloresLoginHandler
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.response.HttpUrlResponse
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.alibaba.pictures.dolores.transfer.StandardDataTransformer
import com.alibaba.pictures.dolores.utils.DoloresUtil
import com.alibaba.pictures.dolores.utils.ReqMethodEnum
import com.alibaba.pictures.dolores.utils.ReqProtocolEnum
import com.alibaba.pictures.request.SignHttpRequest
import org.json.JSONArray

class DoloresSignHttpKernel<BizResponse> : DoloresKernel<BizResponse>() {
    @JvmField
    var signBusiness: SignHttpBusiness? = null

    @JvmField
    var request: DoloresRequest<*>? = null

    @JvmField
    var remoteDataTransformer: IRemoteDataTransformer<BizResponse>? = null

    override fun onRelease() {
    }

    override fun getRequest(): DoloresRequest<*>? {
        return request
    }

    override fun setRequest(request: DoloresRequest<*>?) {
        // Only a SignHttpRequest sets apiName and apiVersion, so any other request type leaves the
        // earlier values in place.
        if (request is SignHttpRequest<*>) {
            apiName = request.httpRequest
            apiVersion = "*"
        }
        this.request = request
    }

    override fun setRemoteDataTransformer(remoteDataTransformer: IRemoteDataTransformer<BizResponse>?) {
        this.remoteDataTransformer = remoteDataTransformer
    }

    override fun execute(result: Result<BizResponse>): DoloresResponse<BizResponse> {
        logStep("initNetBusiness")
        logStep("requestInterceptor: onRequest")
        DoloresBusiness.requestInterceptor?.onRequest(this, getRequest())
        // With any other request type, signBusiness stays null and execute stops below with
        // MTOP_INIT_ERROR.
        if (request is SignHttpRequest<*>) {
            signBusiness = SignHttpBusiness().apply {
                this.signRequest = this@DoloresSignHttpKernel.request as SignHttpRequest<*>
                this.kernel = this@DoloresSignHttpKernel
                val reqConfig = this@DoloresSignHttpKernel.config
                // With no config, protocol, method, encrypt and headers keep whatever
                // SignHttpBusiness sets by default, and forceRefresh is left unchanged.
                if (reqConfig != null) {
                    // Protocol
                    protocol = if (true == this@DoloresSignHttpKernel.isHttps) {
                        ReqProtocolEnum.HTTP_SECURE
                    } else {
                        ReqProtocolEnum.HTTP
                    }

                    // Method
                    method = if (true == reqConfig.enabled || true == this@DoloresSignHttpKernel.isGet) {
                        ReqMethodEnum.GET
                    } else {
                        ReqMethodEnum.POST
                    }

                    // Encrypt
                    encrypt = reqConfig.cacheable

                    // Prepare headers
                    val headers = mutableMapOf<String, String>()
                    // Global headers go in first, so extraParams entries with the same key
                    // overwrite them; null keys or values are skipped.
                    DoloresBusiness.getConfig(IGlobalConfig.Key.GLOBAL_HTTP_HEADER_MAP, null)?.let { json ->
                        JSON.parseObject(json)?.forEach { (k, v) -> if (v != null) headers[k] = v.toString() }
                    }
                    reqConfig.extraParams?.forEach { (k, v) -> if (k != null && v != null) headers[k.toString()] = v.toString() }
                    this.headers = headers

                    // Force refresh
                    this@DoloresSignHttpKernel.forceRefresh = reqConfig.forceRefresh
                }
            }
        }

        updateStage(1)

        var response = DoloresResponse<BizResponse>()

        // This is only non-null after the SignHttpRequest branch above ran.
        if (null == signBusiness) {
            logError(DoloresKernel.TAG, "$this HttpUrlBusiness has not been init!")
            fillResponse(response, BizResponseType.MTOP_INIT_ERROR, null)
            return response
        }

        if (status == 2) {
            // already cancelled
            fillResponse(response, BizResponseType.REQUEST_TASK_CANCELED, null)
            logStep("isCancelled")
            return response
        }

        // 限流判断
        signBusiness!!.signRequest?.httpRequest?.let { httpRequest ->
            val uri = Uri.parse(httpRequest)
            val key = uri.path ?: ""
            DoloresBusiness.sharedMap?.let { sharedMap ->
                if (sharedMap.containsKey(key)) {
                    // The stored value is read as a deadline in epoch milliseconds: calls to that
                    // path are refused while it is later than now, and go through once it has
                    // passed.
                    val endtime = (sharedMap[key] as Number).toLong()
                    if (endtime > System.currentTimeMillis()) {
                        fillResponse(response, BizResponseType.MTOP_LIMIT_ERROR, null)
                        logStep("isLimitRequest")
                        return response
                    }
                }
            }
        }

        // dispatch pre request
        dispatchPreRequest()

        // 无网络时等待后再检测一次网络
        if (!DoloresUtil.isNetworkAvailable(DoloresBusiness.getInstance().context)) {
            logStep("network error, sleep and retry")
            // This blocks the calling thread for 500 ms, and there is only one recheck before
            // giving up with NET_WORK_ERROR.
            SystemClock.sleep(500)
            if (!DoloresUtil.isNetworkAvailable(DoloresBusiness.getInstance().context)) {
                logStep("network error, retry error, return")
                fillResponse(response, BizResponseType.NET_WORK_ERROR, null)
                return response
            }
            logStep("network error, retry ok, continue...")
        }

        // A non-null result from the interceptor is returned as it is, so onResponseResult is
        // skipped.
        interceptBeforeRequest()?.let {
            return it
        }

        // 执行业务请求
        updateStage(2)
        logStep("httpUrlRequest:begin")
        var httpResponse: HttpUrlResponse? = signBusiness?.syncRequest()
        logStep("httpUrlRequest:end")
        updateStage(3)

        // Cancellation is checked again because it can arrive while the blocking request is
        // running.
        if (status == 2) {
            // already cancelled
            logStep("after check session isCancelled return")
            fillResponse(response, BizResponseType.REQUEST_TASK_CANCELED, null)
            return response
        }

        // 回话失效时的特殊处理
        val loginHandler = DoloresLoginHandler.getInstance()
        val jsonBody = httpResponse?.jsonBody
        // All callers share one lock, so only one tryLogin runs at a time; the finally block
        // releases it even when tryLogin throws, and an exception counts as a failed login.
        val lock = DoloresLoginHandler.lock
        lock.lock()
        val loginResult = try {
            loginHandler.tryLogin(jsonBody)
        } catch (e: Exception) {
            false
        } finally {
            lock.unlock()
        }
        // At most one retry is made, and its response replaces the first for all steps below.
        if (needRetryAfterLogin(loginResult)) {
            logStep("return Session Invalid，the try login finish and login status check success, retry request")
            logStep("httpUrlRequest:begin")
            httpResponse = signBusiness?.syncRequest()
            logStep("httpUrlRequest:end")
        }

        // dispatch pre dispatchReceiveOriResponse if necessary
        if (result is AsyncResult) {
            // Async callers receive the raw response before it is sorted or transformed.
            result.dispatchReceiveOriResponse(httpResponse)
        }

        onReceiveRawResponse(httpResponse)

        // The first element of "ret", e.g. "FAIL_SYS_X::msg". A missing or empty array, or a
        // non-array "ret", gives null rather than throwing.
        val firstRet = httpResponse?.jsonBody?.let { body ->
            try {
                if (body.has("ret")) {
                    val retArray = body["ret"] as JSONArray
                    if (retArray.length() > 0) {
                        retArray[0].toString()
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
        // For example, "FAIL_BIZ_X::msg" gives true; a null firstRet gives false.
        val isFailRet = firstRet?.startsWith("FAIL_") == true

        // 错误判断，业务级错误判断
        if (null == httpResponse) {
            // The first matching branch wins, so "FAIL_SYS_SESSION_EXPIRED::msg" is reported as
            // session expired even if hasError is also true.
            fillResponse(response, BizResponseType.RESPONSE_NULL_ERROR, null)
        } else if (firstRet?.startsWith(RET_ILLEGAL_SIGN) == true) {
            fillResponse(response, BizResponseType.RESULT_CODE_ILLEGAL_SIGN, httpResponse)
        } else if (firstRet?.startsWith(RET_SESSION_EXPIRED) == true) {
            fillResponse(response, BizResponseType.RESULT_CODE_SESSION_EXPIRED, httpResponse)
        } else if (true == httpResponse.hasError) {
            fillResponse(response, BizResponseType.MTOP_LIMIT_ERROR, httpResponse)
        } else if (true == httpResponse.hasCookie) {
            fillResponse(response, BizResponseType.RESULT_CODE_FC_PROCESS, httpResponse)
        } else if (false == httpResponse.useCache || isFailRet) {
            // 填失败
            fillResponse(response, BizResponseType.RESULT_FAIL, httpResponse)
        } else {
            if (null == this.bizType) {
                fillResponse(response, BizResponseType.PARSE_ERROR_MISS_TRANSFORM_TYPE, httpResponse)
                logError(DoloresKernel.TAG, "$this bizType==null,没有找到业务侧的返回模型标识")
            } else {
                if (remoteDataTransformer == null) {
                    remoteDataTransformer = StandardDataTransformer<BizResponse>()
                }
                if (remoteDataTransformer == null) {
                    fillResponse(response, BizResponseType.PARSE_ERROR_MISS_TRANSFORMER, httpResponse)
                } else {
                    val response1 = remoteDataTransformer?.transform(request, httpResponse.jsonBody, bizType)
                    if (null == response1) {
                        fillResponse(response, BizResponseType.RESULT_FAIL, httpResponse)
                    } else {
                        // A code of -1 discards response1 and returns the default response marked
                        // RESULT_FAIL.
                        if (-1 == response1.httpCode) {
                            fillResponse(response, BizResponseType.RESULT_FAIL, httpResponse)
                        } else {
                            if (BizResponseType.PARSE_ERROR.code == response1.httpCode) {
                                // A parse error still returns response1, with its code and message
                                // rewritten by fillResponse, but without the HTTP headers.
                                fillResponse(response1, BizResponseType.PARSE_ERROR, httpResponse)
                            } else {
                                response1.headers = httpResponse.headers
                            }
                            response = response1
                        }
                    }
                }
            }
        }

        // Every path that reaches the end runs this hook, but the early returns above do not.
        onResponseResult(response)

        return response
    }

    companion object {
        const val RET_ILLEGAL_SIGN = "FAIL_SYS_ILLEGAL_SIGN"
        const val RET_SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED"

        @JvmStatic
        fun <T> fillResponse(response: DoloresResponse<T>, type: BizResponseType, errResponse: HttpUrlResponse?) {
            // Every response filled here gets the type's code and description, whether or not an
            // HTTP response is attached.
            response.httpCode = type.code
            response.errorCode = type.desc
            if (null == errResponse) {
                // Only responses with no HTTP reply reach the interceptor's onError.
                response.errorMessage = type.localDes

                // 回调到拦截器
                DoloresBusiness.signRequestInterceptor?.onError(response)
            } else {
                // For example, status 500 with content type "text/html" gives
                // "<localDes>-[500:text/html]"; missing values become empty, as in
                // "<localDes>-[:]".
                val msg = StringBuilder(type.localDes)
                msg.append("-[")
                    .append(errResponse.statusCode ?: "")
                    .append(":")
                    .append(errResponse.contentType ?: "")
                    .append("]")
                response.errorMessage = msg.toString()
                // retCode is the status code as text, or empty when the reply carries none.
                response.retCode = errResponse.statusCode?.toString() ?: ""
            }
        }
    }
}
