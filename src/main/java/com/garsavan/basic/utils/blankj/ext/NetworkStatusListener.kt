/*
 * Lets a caller build the library's network status listener from lambdas. The builder holds the
 * callbacks, and the listener forwards each library event to them.
 */
package com.garsavan.basic.utils.blankj.ext

import com.blankj.utilcode.util.NetworkUtils

/**
 * The callbacks a [NetworkStatusListener] is built with; either may be left unset.
 */
class OnNetworkStatusListenerBuilder {
    var onNetworkDisconnected: (() -> Unit)? = null
    var onConnected: ((NetworkUtils.NetworkType) -> Unit)? = null
}

/**
 * A network status listener built in DSL form: `NetworkStatusListener { onNetworkDisconnected = { ... } }`.
 */
class NetworkStatusListener(block: OnNetworkStatusListenerBuilder.() -> Unit) :
    NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * The block runs once, at construction. An unset callback makes its event do nothing.
     */
    private val callbacks = OnNetworkStatusListenerBuilder().apply(block)

    override fun onDisconnected() {
        callbacks.onNetworkDisconnected?.invoke()
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        callbacks.onConnected?.invoke(networkType)
    }
}
