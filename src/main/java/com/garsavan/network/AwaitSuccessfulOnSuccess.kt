/*
 * Success callback that ignores the response and resumes the continuation with true, but only
 * while it is still active.
 */
package com.garsavan.network

import com.alibaba.pictures.dolores.response.DoloresResponse
import kotlinx.coroutines.CancellableContinuation

/**
 * 描述:以true恢复协程
 */
internal class AwaitSuccessfulOnSuccess(
    private val cancellableContinuation: CancellableContinuation<Any?>
) : Function1<DoloresResponse<*>, Any?> {
    override fun invoke(it: DoloresResponse<*>) {
        (cancellableContinuation resumeSafely true)
    }
}
