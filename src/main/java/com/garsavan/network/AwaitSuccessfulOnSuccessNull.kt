/*
 * Callback accepting any value, including null, that resumes the continuation with true.
 */
package com.garsavan.network

import kotlinx.coroutines.CancellableContinuation

internal class AwaitSuccessfulOnSuccessNull(
    private val cancellableContinuation: CancellableContinuation<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?) {
        cancellableContinuation.resumeSafely(true)
    }
}
