/*
 * Adapts a WebView JavaScript result callback to a suspended coroutine, resuming it with the
 * received value.
 */
package com.garsavan.common.h5windvane.inject

import android.webkit.ValueCallback
import com.garsavan.network.resumeSafely
import kotlinx.coroutines.CancellableContinuation

class LocalStorageValueCallback<T : Any>(private val continuation: CancellableContinuation<Any?>) : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        // The value must be a String or null; anything else throws ClassCastException.
        continuation.resumeSafely(value as String?)
    }
}
