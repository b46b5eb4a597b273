package com.youku.arch.v3.core.parser

import com.youku.arch.v3.core.ModelValue
import com.youku.arch.v3.core.Node

/**
 * Default parser that wraps a [Node] in a [ModelValue].
 */
open class DefaultModelParser : IParser<Node, ModelValue> {
    /**
     * No validation happens here. The node goes straight into ModelValue.
     */
    override fun parse(node: Node): ModelValue {
        return ModelValue(node)
    }
}
