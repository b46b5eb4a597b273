/*
 * Suspending adapters that turn Dolores callback results into coroutine results. Each starts the
 * request with execute(false) inside suspendCancellableCoroutine, registers handlers and resumes
 * from whichever fires first. await throws DoloresResponseFailException on failure, awaitOrNull
 * resumes with null instead, and awaitOriginResult yields the raw JSON body. Every resume goes
 * through resumeSafely or resumeWithFailure, which do nothing once the continuation is inactive,
 * so a cancelled caller or a later callback never resumes twice. A failure with retCode "419"
 * resumes nothing and leaves the coroutine suspended.
 */
@file:JvmName("DoloresKtKt")

package com.garsavan.network

import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.log.log
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.response.HttpUrlResponse
import com.alibaba.pictures.request.RequestConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 描述:使用Kotlin协程实现Dolores请求同步转异步
 * 失败回调时会抛出DoloresResponseFailException，Kotlin launch协程也需要try catch处理
 */
suspend fun Dolores<*>.await(block: ((DoloresResponse<*>) -> Any?)? = null): Any? {
    return suspendCancellableCoroutine<Any?> {
        val doloresResult = this.execute(false)
        val cancellableContinuation = it

        doloresResult.success { result -> // 处理成功回调
            if (block != null) {
                // If there is no response object, block is skipped and result is returned. If
                // block returns null, result is used as well.
                doloresResult.response?.let {
                    val any = block.invoke(it)
                    cancellableContinuation.resumeSafely(any ?: result)
                } ?: cancellableContinuation.resumeSafely(result)
            } else {
                cancellableContinuation.resumeSafely(result)
            }
        }
        doloresResult.successNull { doloresResponse ->
            val any = block?.invoke(doloresResponse) ?: doloresResponse.data
            cancellableContinuation.resumeSafely(any)
        }
        doloresResult.fail { failResponse -> // 处理失败回调，返回码为419时不恢复协程
            if (failResponse.retCode != "419") {
                cancellableContinuation.resumeWithFailure(DoloresResponseFailException(
                    failResponse.httpCode.toString(),
                    failResponse.errorMessage
                ))
            }
        }
    }
}

/**
 * 描述:使用Kotlin协程实现Dolores请求同步转异步,不抛出异常
 * 注意协程挂起后的异常返回值
 */
suspend fun Dolores<*>.awaitOrNull(block: ((DoloresResponse<*>) -> Any?)? = null): Any? {
    return suspendCancellableCoroutine<Any?> {
        val doloresResult = this.execute(false)
        val cancellableContinuation = it

        doloresResult.success { result -> // 处理成功回调
            if (block != null) {
                doloresResult.response?.let {
                    val any = block.invoke(it)
                    cancellableContinuation.resumeSafely(any ?: result)
                } ?: cancellableContinuation.resumeSafely(result)
            } else {
                cancellableContinuation.resumeSafely(result)
            }
        }
        doloresResult.successNull {
            // block is not consulted here, so a null-data success always gives null.
            cancellableContinuation.resumeSafely(null)
        }
        doloresResult.fail { // 处理失败回调
            if (it.retCode != "419") {
                // A failure also gives null, so the caller cannot tell it apart from a null-data
                // success by the return value.
                cancellableContinuation.resumeSafely(null)
            }
        }
    }
}

/**
 * 描述:使用Kotlin协程实现Dolores请求同步转异步,返回原始数据
 */
suspend fun Dolores<*>.awaitOriginResult(): Any? {
    return suspendCancellableCoroutine { continuation ->
        val doloresResult = this.execute(false)
        val cancellableContinuation = continuation
        // If the value is not an HttpUrlResponse, statusCode is null, so its text "null" passes
        // the 419 check, fails the 200 check, and resumes with an exception whose fields are both
        // null. Status 200 resumes with jsonBody. The lambda always returns true.
        val onKTReceiveOri = { any: Any? ->
            val httpUrlResponse = any as? HttpUrlResponse
            if (httpUrlResponse?.statusCode.toString() != "419") {
                if (httpUrlResponse?.statusCode == 200) {
                    val originResult = httpUrlResponse?.jsonBody
                    cancellableContinuation.resumeSafely(originResult)
                } else {
                    // The message field carries the content type, not an error text.
                    cancellableContinuation.resumeWithFailure(
                        DoloresResponseFailException(
                            httpUrlResponse?.statusCode?.toString(),
                            httpUrlResponse?.contentType
                        )
                    )
                }
            }
            true
        }
        log("AsyncResult", "doOnKTReceiveOri")
        doloresResult.onReceiveOriResponseCallback = onKTReceiveOri
        // 已收到的原始响应事件立即处理
        doloresResult.receiveOriResponseEvent?.let {
            // A raw response that arrived before the handler was set is handled now and then
            // cleared, so it is not processed again.
            onKTReceiveOri.invoke(it.data)
            doloresResult.receiveOriResponseEvent = null
        }
        // Both this handler and the raw handler may fire. The first to resume wins, and the
        // isActive check drops the other.
        doloresResult.fail { failResponse -> // 处理失败回调
            if (failResponse.retCode != "419") {
                cancellableContinuation.resumeWithFailure(DoloresResponseFailException(
                    failResponse.httpCode.toString(),
                    ""
                ))
            }
        }
    }
}

/**
 * 描述:Dolores配置
 */
fun Dolores<*>.configure(block: (RequestConfig.() -> Unit)? = null) {
    // Each call builds a fresh config, which replaces whatever config the kernel held.
    val config = DoloresRequestConfig()
    block?.invoke(config)
    // Applied after the block runs, so the block cannot change it. If the kernel is null, the config
    // is discarded.
    config.enabled = false
    this.kernel?.apply {
        this.config = config
    }
}

/**
 * 描述:协程处理Dolores失败回调,处理上层主动Cancel协程
 */
infix fun CancellableContinuation<Any?>.resumeWithFailure(exception: DoloresResponseFailException) {
    // If the caller has already cancelled, the exception is dropped without being raised.
    if (isActive) resumeWithException(exception)
}

/**
 * 描述:协程处理Dolores成功回调,处理上层主动Cancel协程
 */
infix fun CancellableContinuation<Any?>.resumeSafely(result: Any?) {
    // After the first resume or a cancellation, isActive is false, so later results are ignored.
    if (isActive) resume(result)
}
