/*
 * Holds a shared, mutable network-proxy mode and base URL; the mode defaults to NativeSign.
 */
package com.garsavan.common.h5windvane.netproxy

/**
 * 网络请求的代理
 */
object HKTH5NetworkProxy {
    var proxyType = ProxyType.NativeSign
    var proxyBaseUrl = ""

    enum class ProxyType {
        NativeRequest, NativeSign, None
    }
}
