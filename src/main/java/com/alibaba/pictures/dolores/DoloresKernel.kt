/*
 * Holds one request's settings and run state, and runs it on a shared cached thread pool.
 * execute(useCache, reuseResult) resets status and the login-retry flag, picks the AsyncResult and
 * queues an AsyncRequestFuture. processRealRequest then marks the run, may hand a cached answer to
 * the result, calls the subclass's execute(Result) and stores a successful answer. Subclasses
 * stamp timeMonitor through updateStage, onReceiveRawResponse and onResponseResult.
 * onResponseResult, dispatchPreRequest and finishRequest also notify DoloresBusiness's interceptor
 * and monitor.
 */
package com.alibaba.pictures.dolores

import android.os.SystemClock
import com.alibaba.pictures.dolores.business.AsyncRequestFuture
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.business.Result
import com.alibaba.pictures.dolores.cache.DefaultCacheManager
import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.log.logI
import com.alibaba.pictures.dolores.monitor.TimeMonitor
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.alibaba.pictures.request.RequestConfig
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs one request: execute() hands it to a background AsyncRequestFuture, which calls
 * processRealRequest and reports through the AsyncResult. Subclasses send the request in
 * execute(Result).
 */
abstract class DoloresKernel<BizResponse> {
    companion object {
        const val TAG = "DoloresKernel"
        /**
         * Shared by all kernels, so kernelId is unique in the process and starts at 1.
         */
        private val ids = AtomicInteger()
        /**
         * A cached pool gives each queued request an idle thread or a new one, so the requests'
         * blocking sends run side by side.
         */
        private val executor = Executors.newCachedThreadPool()
    }

    /**
     * Tags each logStep line, e.g. "[7] someApi: hit cache".
     */
    val kernelId: Int = ids.incrementAndGet()
    var apiName: String? = null
    var apiVersion: String? = null
    var config: RequestConfig? = null
    var isHttps: Boolean? = true
    var isGet: Boolean? = null
    var forceRefresh: Boolean = false
    var ignorePreload: Boolean = false
    var asyncResult: AsyncResult<BizResponse>? = null

    /** 0 idle, 1 running, 2 cancelled, 3 finished. */
    @Volatile
    var status: Int = 0
    var stage: Int = 0
    val timeMonitor = TimeMonitor()
    private var retriedAfterLogin = false
    /**
     * Copied from the last execute call and read by processRealRequest on the worker thread.
     */
    private var useCache = false

    /** The response type: the type argument the request's class gives to DoloresRequest. */
    val bizType: Type?
        get() {
            // Climbs from the request's class until a parameterized superclass that is a
            // DoloresRequest gives a concrete first type argument. For class A : R<Foo>() it
            // returns Foo; for class B<T> : R<T>() it skips T and keeps climbing. A null request
            // or no match gives null, which turns caching off.
            var cls: Class<*>? = getRequest()?.javaClass
            while (cls != null) {
                val sup = cls.genericSuperclass
                if (sup is ParameterizedType && DoloresRequest::class.java.isAssignableFrom(sup.rawType as Class<*>)) {
                    val arg = sup.actualTypeArguments.firstOrNull()
                    if (arg != null && arg !is TypeVariable<*>) return arg
                }
                cls = cls.superclass
            }
            return null
        }

    abstract fun getRequest(): DoloresRequest<*>?

    abstract fun setRequest(request: DoloresRequest<*>?)

    abstract fun setRemoteDataTransformer(remoteDataTransformer: IRemoteDataTransformer<BizResponse>?)

    /** Sends the request on the calling thread. */
    abstract fun execute(result: Result<BizResponse>): DoloresResponse<BizResponse>

    abstract fun onRelease()

    fun currentRequest(): DoloresRequest<*>? = getRequest()

    /**
     * Starts the request in the background and returns the result to register callbacks on.
     * With reuseResult the current AsyncResult (and its callbacks) gets the new outcome. With
     * useCache a stored answer to the same request is handed to the result's hitCache callback
     * before the request is sent, and a successful answer is stored.
     */
    fun execute(useCache: Boolean, reuseResult: Boolean): AsyncResult<BizResponse>? {
        logStep("execute useCache=$useCache")
        this.useCache = useCache
        // With reuseResult false, or no earlier result, a fresh AsyncResult replaces the stored
        // one, so callbacks on the old one hear nothing of this run.
        val result = asyncResult?.takeIf { reuseResult } ?: AsyncResult()
        asyncResult = result
        // Back to idle, which also clears a cancelled status left by an earlier run.
        status = 0
        // Without this reset, a kernel that retried once would never retry after login on a later
        // run.
        retriedAfterLogin = false
        // Returns before the request runs; the caller registers its callbacks on the returned
        // result.
        executor.execute(AsyncRequestFuture(this, result))
        return result
    }

    /** Sends the request again, e.g. after flow control asked for a retry. */
    fun retry(useCache: Boolean, reuseResult: Boolean) {
        execute(useCache, reuseResult)
    }

    fun processRealRequest(result: Result<BizResponse>): DoloresResponse<BizResponse> {
        status = 1
        // startTime is the base for the other timeMonitor stamps.
        timeMonitor.startTime = SystemClock.elapsedRealtime()
        // A converter installed in DoloresBusiness takes priority over FastJsonConverter.
        val converter = DoloresBusiness.jsonConverter ?: FastJsonConverter.instance
        val type = bizType
        // The key is api name, version and the request as JSON, e.g. "someApi:1.0:{...}", so
        // requests that differ in any serialised field are cached apart.
        val cacheKey = if (useCache && type != null) "$apiName:$apiVersion:${converter.toJson(getRequest())}" else null
        // hitCache exists only on AsyncResult, so other Result kinds never get the cached answer,
        // though the request is still sent.
        if (cacheKey != null && result is AsyncResult) {
            // A stored entry that does not parse to the response type is skipped without a
            // callback.
            DefaultCacheManager.instance.get(cacheKey)?.let { cached ->
                converter.fromJson<Any>(cached, type)?.let {
                    logStep("hit cache")
                    result.hitCache(it)
                }
            }
        }
        // The subclass sends the request here, on this background thread, after any cache hit has
        // been handed on.
        val response = execute(result)
        val data = response.data
        // Stored only when httpCode equals RESULT_SUCCESS's code and the response carries data.
        if (cacheKey != null && response.httpCode == BizResponseType.RESULT_SUCCESS.code && data != null) {
            DefaultCacheManager.instance.put(cacheKey, converter.toJson(data))
        }
        return response
    }

    fun finishRequest() {
        // A cancelled kernel stays at 2 rather than being marked finished.
        if (status != 2) status = 3
        DoloresBusiness.requestInterceptor?.onFinish(this)
        DoloresBusiness.mtopMonitor?.onRequestFinish(apiName, timeMonitor)
        // Runs last, after the interceptor and the monitor have read this kernel.
        onRelease()
    }

    fun logStep(step: String) {
        logI(TAG, "[$kernelId] $apiName: $step")
    }

    /** 1 ready, 2 request sent, 3 response received. */
    fun updateStage(stage: Int) {
        this.stage = stage
        val now = SystemClock.elapsedRealtime()
        when (stage) {
            // Stage 1 stamps nothing; stages 2 and 3 bound the time spent on the wire.
            2 -> timeMonitor.requestStartTime = now
            3 -> timeMonitor.requestEndTime = now
        }
    }

    fun dispatchPreRequest() {
        DoloresBusiness.requestInterceptor?.onStart(this)
    }

    /** A non-null response here is used instead of sending the request. */
    open fun interceptBeforeRequest(): DoloresResponse<BizResponse>? = null

    /** True once per execute, when the delegate handled an invalid session and the user is logged in. */
    fun needRetryAfterLogin(loginResult: Boolean): Boolean {
        // False when the session was fine (loginResult false) or when this run has already
        // retried.
        if (!loginResult || retriedAfterLogin) return false
        retriedAfterLogin = true
        // The flag is set even if the user is still logged out, so a run gets only one check; a
        // null delegate gives false.
        return DoloresBusiness.loginDelegate?.isLogin() == true
    }

    fun onReceiveRawResponse(response: Any?) {
        // Opens the parse interval that onResponseResult closes.
        timeMonitor.parseStartTime = SystemClock.elapsedRealtime()
        logStep("received ${response?.javaClass?.simpleName}")
    }

    fun onResponseResult(response: DoloresResponse<BizResponse>) {
        timeMonitor.parseEndTime = SystemClock.elapsedRealtime()
        DoloresBusiness.requestInterceptor?.onResponse(this, response)
    }
}
