/*
 * Mutable per-request options exposed as plain Java fields.
 */
package com.alibaba.pictures.request

open class RequestConfig {
    /**
     * Null means unset, distinct from an explicit false.
     */
    @JvmField
    var enabled: Boolean? = null
    @JvmField
    var cacheable: Boolean = true
    @JvmField
    var forceRefresh: Boolean = false
    @JvmField
    var extraParams: Map<*, *>? = null
}
