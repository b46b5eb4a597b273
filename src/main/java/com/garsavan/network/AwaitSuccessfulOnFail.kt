/*
 * Failure callback that resumes the continuation with false, except when the response's retCode is
 * "419", which leaves it suspended.
 */
package com.garsavan.network

import com.alibaba.pictures.dolores.response.DoloresResponse
import kotlinx.coroutines.CancellableContinuation

internal class AwaitSuccessfulOnFail(
    private val cancellableContinuation: CancellableContinuation<Any?>
) : Function1<DoloresResponse<*>, Any?> {
    override fun invoke(it: DoloresResponse<*>) {
        if (it.retCode != "419") {
            cancellableContinuation.resumeSafely(false)
        }
    }
}
