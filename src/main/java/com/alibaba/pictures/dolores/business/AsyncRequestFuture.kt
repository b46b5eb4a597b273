/*
 * Runs one request for a DoloresKernel and delivers its outcome through an AsyncResult. run()
 * signals start, then looks up and removes a matching preload holder from
 * PreloadManager.preloadHolderMap. If that preload is still in flight, it attaches the kernel and
 * the AsyncResult to the holder and returns without dispatching anything. Otherwise it takes a
 * finished, unexpired preload response or calls kernel.processRealRequest, then dispatches
 * success, successNull or fail. Cancellation is checked before starting and again once the
 * response exists, and get() never blocks.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.log.logE
import com.alibaba.pictures.dolores.log.logI
import com.alibaba.pictures.dolores.log.logW
import com.alibaba.pictures.dolores.preload.IPreloadRequest
import com.alibaba.pictures.dolores.preload.PreloadLinkResult
import com.alibaba.pictures.dolores.preload.PreloadManager
import com.alibaba.pictures.dolores.preload.PreloadRequestHolder
import com.alibaba.pictures.dolores.preload.PreloadState
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import java.util.concurrent.RunnableFuture
import java.util.concurrent.TimeUnit

class AsyncRequestFuture<BizResponse>(val kernel: DoloresKernel<BizResponse>?, private val asyncResult: AsyncResult<BizResponse>?) : RunnableFuture<AsyncResult<BizResponse>> {
    /**
     * Set only by cancel(); isCancelled() also becomes true when the kernel's status is 2.
     */
    private var cancelled: Boolean = false
    /**
     * Becomes true only at the end of a full dispatch; the preload hand-off and the cancel exits
     * leave it false.
     */
    private var done: Boolean = false

    override fun isDone(): Boolean {
        return done
    }

    override fun run() {
        logI(TAG, "$TAG start run...")
        var request: DoloresRequest<*>? = null
        if (asyncResult != null && kernel != null && !isCancelled) {
            request = kernel.currentRequest()
            // Start is sent before the preload check, so the start callback fires even when a
            // preload holder takes over the request.
            asyncResult.start(request)

            //region 预加载逻辑判断
            val preloadLinkResult = PreloadLinkResult<BizResponse>()
            // Here success means the request was attached to an in-flight preload and run must
            // stop; it becomes true only in the STATE_START or STATE_HIT_CACHE branch.
            preloadLinkResult.success = false
            if (PreloadManager.isPreloadRequest(kernel.currentRequest()) && !kernel.ignorePreload) {
                logI(PRELOAD_TAG, "preload:handlePreloadData，----尝试读取预加载数据:${kernel.currentRequest()?.javaClass?.simpleName}")
                val currentRequest = kernel.currentRequest()
                // 取出并移除预加载记录，取不到时返回null
                val holder: PreloadRequestHolder<BizResponse>? = run obtainAndRemove@{
                    val preloadRequest = currentRequest as? IPreloadRequest
                    if (preloadRequest != null) {
                        val cacheKey = preloadRequest.preLoadCacheKey()
                        if (cacheKey != null) {
                            // The entry is removed before its type is checked, so it is consumed
                            // even when the cast yields null; a second request with the same key
                            // finds nothing unless an entry is put back.
                            val cached = PreloadManager.preloadHolderMap.remove(cacheKey)
                            try {
                                if (cached == null) {
                                    logW(PRELOAD_TAG, "preload:obtainAndRemove=null " + preloadRequest.javaClass.simpleName)
                                }
                                @Suppress("UNCHECKED_CAST")
                                return@obtainAndRemove cached as? PreloadRequestHolder<BizResponse>
                            } catch (e: Exception) {
                                logW(PRELOAD_TAG, "preload:强转失败，请检查")
                            }
                        }
                    }
                    logW(PRELOAD_TAG, "preload:obtainAndRemove:检查request:${currentRequest?.javaClass?.simpleName} 是否实现IPreloadRequest接口，且preLoadCacheKey()返回值非空")
                    null
                }
                if (holder != null) {
                    val state = holder.state
                    if (state != PreloadState.STATE_START && state != PreloadState.STATE_HIT_CACHE) {
                        if (state == PreloadState.STATE_FINISH) {
                            // Strict comparison: with expireTime 10000, a check at 9999 ms is
                            // valid and one at 10000 ms is not.
                            val valid = holder.expireTime > System.currentTimeMillis()
                            if (holder.response != null && valid) {
                                logI(PRELOAD_TAG, "preload:handlePreloadData，----预加载已经完成且有效，直接使用返回值")
                                preloadLinkResult.response = holder.response
                            } else {
                                logI(PRELOAD_TAG, "preload:handlePreloadData: 预加载已完成，但结果无效（超出有效期或者为null）！")
                            }
                            // success stays false so run continues; a kept response skips
                            // processRealRequest below, otherwise a real request is made.
                            preloadLinkResult.success = false
                        } else {
                            preloadLinkResult.success = false
                            logI(PRELOAD_TAG, "preload:handlePreloadData: processRealRequest[${kernel.currentRequest()?.javaClass?.simpleName}]: 无预加载！state=${holder.state}")
                        }
                    } else {
                        logI(PRELOAD_TAG, "preload:handlePreloadData，----尝试读取预加载数据，预加载已经开始没有返回，记录本次回调-return")
                        // After this hand-off, run returns without calling processRealRequest,
                        // finish() or finishRequest().
                        holder.bindKernel = kernel
                        holder.asyncResult = asyncResult
                        if (holder.state == PreloadState.STATE_HIT_CACHE) {
                            // In STATE_HIT_CACHE the holder's cached data is delivered at once
                            // through the hitCache event.
                            asyncResult.hitCache(holder.cacheData)
                        }
                        preloadLinkResult.success = true
                    }
                }
            }
            if (preloadLinkResult.success == true) {
                return
            }
            //endregion

            val dReq: DoloresResponse<BizResponse> = preloadLinkResult.response ?: kernel.processRealRequest(asyncResult)
            // dReq is the preload response when one was kept, otherwise the result of
            // processRealRequest; asyncResult.data is copied into its extra.
            asyncResult.response = dReq
            dReq.extra = asyncResult.data
            // cancel() may have been called while the response was being obtained; every result
            // callback is then skipped, but finish() and finishRequest() still run.
            if (isCancelled) {
                logE(TAG, "[${kernel.kernelId}]->该请求被取消||返回时业务调用页面生命周期已结束")
                asyncResult.finish()
                kernel.finishRequest()
                return
            }
            // Only an httpCode equal to RESULT_SUCCESS.code counts as success; any other code goes
            // to fail.
            if (dReq.httpCode == BizResponseType.RESULT_SUCCESS.code) { //业务成功
                logI(TAG, "[${kernel.kernelId}]->onSuccess call back")
                logI("AsyncResult", "onPreHandleResult")
                val success = dReq.data
                if (success == null) {
                    // trySuccessNull returns false only when no successNull callback is
                    // registered; a success response with null data then reaches the fail callback
                    // instead.
                    if (!asyncResult.trySuccessNull(dReq)) {
                        asyncResult.dispatchFail(dReq)
                    }
                } else {
                    // success is a BizResponse, not a function, so this resolves to the internal
                    // success(Any?) dispatch rather than the registration overload.
                    asyncResult.success(success)
                }
            } else {
                logI(TAG, "[${kernel.kernelId}]->onFail call back")
                asyncResult.dispatchFail(dReq)
            }
            asyncResult.finish()
            kernel.finishRequest()
            logI(TAG, "[${kernel.kernelId}]->${TAG} done")
            done = true
        } else {
            // Reached when either constructor argument is null or the request was cancelled before
            // starting; only the non-null ones are finished.
            logE(TAG, "请求return:asyncResult == null || doloresBusiness == null || isCancelled")
            asyncResult?.finish()
            kernel?.finishRequest()
        }
    }

    override fun get(): AsyncResult<BizResponse> {
        // Returns at once, whether or not run has finished, and a fresh empty AsyncResult when
        // none was given.
        return asyncResult ?: AsyncResult()
    }

    override fun get(timeout: Long, unit: TimeUnit): AsyncResult<BizResponse> {
        return asyncResult ?: AsyncResult()
    }

    override fun isCancelled(): Boolean {
        return cancelled || (kernel?.status == 2)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Only sets the flag; a running run() notices it at its next isCancelled() check, and true
        // is returned on every call, including repeats.
        cancelled = true;
        return true;
    }

    companion object {
        private const val TAG: String = "AsyncRequestFuture"
        private const val PRELOAD_TAG: String = "PreloadManager"
    }
}
