/*
 * Copies an item node's id, type, data and raw JSON into mutable fields at construction.
 */
package com.youku.arch.v3.core

/**
 * Parsed properties of an item, read from its [Node].
 */
open class ItemValue(node: Node) {
    var id: String = node.id
    var type: Int = node.type
    var data: Map<String, Any?>? = node.data
    var rawJson: String? = node.rawJson
}
