/*
 * Holds the parsed action, event map and reporter class, which the internal Builder gathers
 * mutably before construction.
 */
package com.garsavan.datas.reporter.param

import kotlin.reflect.KClass

/**
 * 解析的参数
 */
class Parameter(
    val action: String?,
    val eventMap: HashMap<String, Any?>,
    val reporterClass: KClass<*>
) {

    internal class Builder {
        var action: String = ""
        var eventMap: HashMap<String, Any?> = HashMap()
        var reporterClass: KClass<*>? = null
    }
}
