/*
 * Hands out one IKVData, created lazily unless the app installs its own.
 */
package com.alibaba.pictures.cornerstone.proxy

import com.alibaba.pictures.cornerstone.impl.LocalKVImpl
import com.alibaba.pictures.cornerstone.protocol.IKVData

/**
 * The app's local key-value store: the installed [kvData], by default a [LocalKVImpl] on
 * [namespace].
 */
object LocalKVProxy {
    var namespace: String? = null

    private var store: IKVData? = null

    /**
     * namespace counts only until the first read creates the default store; setting it later
     * changes nothing. A null namespace uses "cornerstone_local_kv_data".
     */
    var kvData: IKVData
        get() = store ?: LocalKVImpl(namespace ?: "cornerstone_local_kv_data").also { store = it }
        set(value) {
            store = value
        }
}
