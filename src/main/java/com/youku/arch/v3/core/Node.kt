package com.youku.arch.v3.core

/**
 * One raw node of page data as it comes from the server: its id, type, data fields and the JSON
 * text it was read from. Parsers turn a node into an item, component, module or model value.
 */
class Node(
    var id: String = "",
    var type: Int = 0,
    var data: Map<String, Any?>? = null,
    var rawJson: String? = null
)
