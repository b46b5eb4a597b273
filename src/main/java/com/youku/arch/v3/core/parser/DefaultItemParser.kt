package com.youku.arch.v3.core.parser

import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.core.Node

/**
 * Default parser that wraps a [Node] in an [ItemValue].
 */
open class DefaultItemParser : IParser<Node, ItemValue> {
    /**
     * No validation happens here. The node goes straight into ItemValue.
     */
    override fun parse(node: Node): ItemValue {
        return ItemValue(node)
    }
}
