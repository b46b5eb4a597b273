package com.garsavan.common.h5windvane.inject

import android.webkit.ValueCallback
import com.garsavan.network.resumeSafely

class LocalStorageValueCallback<T : Any> : ValueCallback<T> {
    /**
     * The value is cast to String?; a non-string value throws ClassCastException.
     */
    override fun onReceiveValue(value: T) {
        resumeSafely(null, value as String?)
    }
}
