package com.youku.arch.v3.core.parser

import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.Node

/**
 * Default parser that wraps a [Node] in a [ComponentValue].
 */
open class DefaultComponentParser : ComponentParser<Node, ComponentValue>() {
    /**
     * No validation happens here. The node goes straight into ComponentValue.
     */
    override fun parse(node: Node): ComponentValue {
        return ComponentValue(node)
    }
}
