/*
 * Buffers each request lifecycle event until a listener is attached, so callers may register
 * callbacks before or after the event fires. For each event kind, a public method stores the
 * callback and replays any pending event, then clears it. An internal method invokes the stored
 * callback or, if there is none, saves the event. With dispatchOnOri true, dispatch runs on the
 * calling thread; otherwise it is posted to DoloresTaskExcutor, and the callback is read inside
 * that task. Only one pending event per kind is held, so a second dispatch before registration
 * replaces the first.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.log.logI
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse

class AsyncResult<BizResponse> : Result<BizResponse>() {

    /**
     * Only the value true dispatches on the calling thread; false and null both post to
     * DoloresTaskExcutor.
     */
    var dispatchOnOri: Boolean? = false

    //region onStart事件
    private var onStartCallback: ((Any?) -> Unit)? = null
    private var startEvent: StartEvent<*>? = null
    /**
     * Passing null still clears a pending start event without delivering it.
     */
    fun setOnStartCallback(callback: ((Any?) -> Unit)?) {
        logI(TAG, "doOnKTStart")
        onStartCallback = callback
        startEvent?.let {
            callback?.invoke(it.data)
            startEvent = null
        }
    }

    /**
     * Called by AsyncRequestFuture.run before any preload check, with the kernel's current
     * request.
     */
    internal fun start(data: DoloresRequest<*>?) {
        logI(TAG, "onStart-dispatchOnOri=$dispatchOnOri")
        if (dispatchOnOri == true) {
            val callback = onStartCallback
            if (callback == null) {
                startEvent = StartEvent<BizResponse>(data)
            } else {
                callback(data)
            }
        } else {
            // The callback is read inside the task, so one registered after start() but before the
            // task runs still receives the data.
            DoloresTaskExcutor.execute {
                val callback = onStartCallback
                if (callback == null) {
                    startEvent = StartEvent<BizResponse>(data)
                } else {
                    callback(data)
                }
            }
        }
    }
    //endregion

    //region onPreHandleResult事件
    var onReceiveOriResponseCallback: ((Any?) -> Boolean)? = null
    /**
     * Public and never replayed: assigning onReceiveOriResponseCallback later does not deliver
     * this pending event, and dispatch discards the Boolean the callback returns.
     */
    var receiveOriResponseEvent: ReceiveOriResponseEvent<*>? = null

    internal fun dispatchReceiveOriResponse(data: Any?) {
        logI(TAG, "onReceiveOriResponse-dispatchOnOri=$dispatchOnOri")
        if (dispatchOnOri == true) {
            val callback = onReceiveOriResponseCallback
            if (callback == null) {
                receiveOriResponseEvent = ReceiveOriResponseEvent<BizResponse>(data)
            } else {
                callback(data)
            }
        } else {
            DoloresTaskExcutor.execute {
                val callback = onReceiveOriResponseCallback
                if (callback == null) {
                    receiveOriResponseEvent = ReceiveOriResponseEvent<BizResponse>(data)
                } else {
                    callback(data)
                }
            }
        }
    }
    //endregion

    //region onSuccess事件
    private var onSuccessCallback: ((Any?) -> Unit)? = null
    private var successEvent: SuccessEvent<*>? = null
    /**
     * The lambda is stored as (Any?) -> Unit; because of erasure, neither this cast nor the replay
     * cast checks the payload type.
     */
    @Suppress("UNCHECKED_CAST")
    fun success(onSuccess: (success: (BizResponse)) -> Unit) {
        logI(TAG, "doOnKTSuccess")
        onSuccessCallback = onSuccess as (Any?) -> Unit
        successEvent?.let {
            onSuccess(it.data as BizResponse)
            successEvent = null
        }
    }

    /**
     * AsyncRequestFuture routes success responses with null data to trySuccessNull instead of
     * here.
     */
    internal fun success(data: Any?) {
        logI(TAG, "onSuccess-dispatchOnOri=$dispatchOnOri")
        if (dispatchOnOri == true) {
            val callback = onSuccessCallback
            if (callback == null) {
                successEvent = SuccessEvent<BizResponse>(data)
            } else {
                callback(data)
            }
        } else {
            DoloresTaskExcutor.execute {
                val callback = onSuccessCallback
                if (callback == null) {
                    successEvent = SuccessEvent<BizResponse>(data)
                } else {
                    callback(data)
                }
            }
        }
    }
    //endregion

    //region onSuccessNull事件
    private var onSuccessNullCallback: ((Any?) -> Unit)? = null
    private var successNullEvent: SuccessNullEvent<*>? = null
    @Suppress("UNCHECKED_CAST")
    fun successNull(onSuccessNull: (DoloresResponse<*>) -> Unit) {
        logI(TAG, "doOnKTSuccessNull")
        onSuccessNullCallback = onSuccessNull as (Any?) -> Unit
        successNullEvent?.let {
            onSuccessNull.invoke(it.data as DoloresResponse<*>)
            successNullEvent = null
        }
    }

    /**
     * Does no thread switching itself; trySuccessNull chooses the thread before calling it.
     */
    private fun successNull(dReq: DoloresResponse<*>) {
        logI(TAG, "onSuccess-dispatchOnOri=$dispatchOnOri")
        onSuccessNullCallback?.let {
            it.invoke(dReq)
        } ?: kotlin.run {
            successNullEvent = SuccessNullEvent<BizResponse>(dReq)
        }
    }

    /**
     * Returns false without dispatching when no callback is registered, so AsyncRequestFuture
     * falls back to the fail event; otherwise it dispatches like the other events and returns
     * true.
     */
    fun trySuccessNull(dReq: DoloresResponse<*>): Boolean {
        logI(TAG, "onSuccess-dispatchOnOri=$dispatchOnOri")
        if (onSuccessNullCallback == null) {
            return false
        }
        if (dispatchOnOri == true) {
            successNull(dReq)
        } else {
            DoloresTaskExcutor.execute {
                successNull(dReq)
            }
        }
        return true
    }
    //endregion

    //region onFail事件
    private var onFailCallback: ((Any?) -> Unit)? = null
    private var failEvent: FailEvent<*>? = null
    /**
     * fail(null) clears the callback and drops any pending failEvent without delivering it.
     */
    @Suppress("UNCHECKED_CAST")
    fun fail(onFail: ((result: DoloresResponse<BizResponse>) -> Unit)?) {
        logI(TAG, "doOnKTFail")
        onFailCallback = onFail as ((Any?) -> Unit)?
        failEvent?.let {
            onFail?.invoke(it.data as DoloresResponse<BizResponse>)
            failEvent = null
        }
    }

    internal fun dispatchFail(result: DoloresResponse<BizResponse>) {
        logI(TAG, "onFail-dispatchOnOri=$dispatchOnOri")
        if (dispatchOnOri == true) {
            val callback = onFailCallback
            if (callback == null) {
                failEvent = FailEvent<BizResponse>(result)
            } else {
                callback(result)
            }
        } else {
            DoloresTaskExcutor.execute {
                val callback = onFailCallback
                if (callback == null) {
                    failEvent = FailEvent<BizResponse>(result)
                } else {
                    callback(result)
                }
            }
        }
    }
    //endregion

    //region onFinish事件
    internal fun finish() {
        logI(TAG, "onFinish-dispatchOnOri=$dispatchOnOri")
        if (dispatchOnOri != true) {
            DoloresTaskExcutor.execute {
            }
        }
    }
    //endregion

    //region onHitCache事件
    private var onHitCacheCallback: ((Any?) -> Unit)? = null
    /**
     * Stored as a plain CallBackEvent, not as the HitCache subclass.
     */
    private var hitCacheEvent: CallBackEvent<*, *>? = null
    /**
     * Gets the stored answer of a request that asked for the cache, before the fresh one arrives.
     */
    @Suppress("UNCHECKED_CAST")
    fun hitCache(onHitCache: (cached: BizResponse) -> Unit) {
        logI(TAG, "doOnKTHitCache")
        // Replays cached data that arrived before registration, then clears it, so each cached
        // payload reaches at most one callback.
        onHitCacheCallback = onHitCache as (Any?) -> Unit
        hitCacheEvent?.let {
            onHitCache(it.data as BizResponse)
            hitCacheEvent = null
        }
    }

    /**
     * Both thread paths go through onHitCache, which reads the callback only when it runs.
     */
    internal fun hitCache(data: Any?) {
        logI(TAG, "onHitCache-dispatchOnOri=$dispatchOnOri")
        if (dispatchOnOri == true) {
            onHitCache(data, true)
        } else {
            DoloresTaskExcutor.execute {
                onHitCache(data, true)
            }
        }
    }

    private fun onHitCache(data: Any?, dispatchNow: Boolean) {
        val callback = onHitCacheCallback
        if (callback == null) {
            hitCacheEvent = CallBackEvent<Any, BizResponse>(data)
        } else {
            callback(data)
        }
    }
    //endregion

    companion object {
        private const val TAG: String = "AsyncResult"
    }
}
