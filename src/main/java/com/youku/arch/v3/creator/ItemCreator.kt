/*
 * Creates a GenericItem and sets its page context, node and raw type from the config. It does not
 * call initProperties, so the item's parser and property stay unset.
 */
package com.youku.arch.v3.creator

import android.os.Bundle

import com.youku.arch.v3.ICreator
import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.Config
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.core.item.GenericItem

/**
 * used to create an Item instance by a node data
 */
class ItemCreator() : ICreator<IItem<ItemValue>, Node> {
    override fun create(config: Config<Node>): IItem<ItemValue> {
        val context = config.context
        val node = config.data
        val impOfItem = GenericItem<ItemValue>()
        impOfItem.rawType = -1
        Bundle()
        impOfItem.pageContext = context
        impOfItem.node = node
        // Replaces the -1 set above with the node's own type.
        impOfItem.rawType = node.type
        return impOfItem
    }
}
