package com.youku.arch.v3.core.parser

import com.youku.arch.v3.core.ModuleValue
import com.youku.arch.v3.core.Node

/**
 * Default parser that wraps a [Node] in a [ModuleValue].
 */
open class DefaultModuleParser : IParser<Node, ModuleValue> {
    /**
     * No validation happens here. The node goes straight into ModuleValue.
     */
    override fun parse(node: Node): ModuleValue {
        return ModuleValue(node)
    }
}
