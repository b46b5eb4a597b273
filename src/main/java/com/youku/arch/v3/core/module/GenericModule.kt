/*
 * A module keeps its components in a plain mutable list; removing one, or one that is absent,
 * leaves the others' positions as they were.
 */
package com.youku.arch.v3.core.module

import com.youku.arch.v3.IComponent
import com.youku.arch.v3.IModule
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.ModuleValue
import com.youku.arch.v3.core.Node

/**
 * A module built from its node in a page context.
 */
open class GenericModule<VALUE : ModuleValue>(val pageContext: IContext?, val node: Node?) : IModule<VALUE> {
    override var index: Int = 0

    val components = mutableListOf<IComponent<*>>()

    override fun removeComponent(component: IComponent<*>) {
        components.remove(component)
    }
}
