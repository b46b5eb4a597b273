package com.youku.arch.v3.core

import com.alibaba.fastjson.JSONObject

/**
 * Parsed properties of a component, read from its [Node].
 */
open class ComponentValue(val node: Node) {
    /**
     * Layout settings of the component (such as columnNum), from the node's "layout" data.
     */
    @Suppress("UNCHECKED_CAST")
    var layout: JSONObject? = (node.data?.get("layout") as? Map<String, Any?>)?.let { JSONObject(it) }
}
