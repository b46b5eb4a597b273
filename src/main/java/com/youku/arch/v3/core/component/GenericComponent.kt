/*
 * A component keeps its items in list order with their index fields in step; its property is
 * parsed from the node on first read, with an empty Node used when none was given.
 */
package com.youku.arch.v3.core.component

import androidx.recyclerview.widget.RecyclerView
import com.youku.arch.v3.IComponent
import com.youku.arch.v3.IItem
import com.youku.arch.v3.IModule
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.core.parser.DefaultComponentParser

/**
 * A component built from its node in a page context; its adapter shows its items.
 */
open class GenericComponent<VALUE>(override val pageContext: IContext?, val node: Node?) : IComponent<VALUE> {
    var adapter: RecyclerView.Adapter<*>? = null

    override var module: IModule<*>? = null

    override var index: Int = 0

    val items = mutableListOf<IItem<*>>()

    /**
     * Parsed from the node when first read.
     */
    @Suppress("UNCHECKED_CAST")
    override val property: VALUE by lazy { DefaultComponentParser().parse(node ?: Node()) as VALUE }

    /**
     * Numbers the items in their list order.
     */
    override fun updateChildIndex() {
        // Indexes are overwritten wholesale, so code that adds or reorders items must call this
        // afterwards.
        items.forEachIndexed { i, item -> item.index = i }
    }

    /**
     * Takes the item out and renumbers the rest.
     */
    override fun removeItem(item: IItem<*>) {
        // An item not in the list changes nothing; removing B from A, B, C renumbers C from 2 to
        // 1.
        if (items.remove(item)) updateChildIndex()
    }

    /**
     * Messages this component does not handle itself count as unhandled.
     */
    open fun onMessage(type: String, map: Map<*, *>?): Boolean = false
}
