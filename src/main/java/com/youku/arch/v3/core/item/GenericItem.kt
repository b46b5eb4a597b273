/*
 * Provides the base item, which holds its parent component, page context, parsed property and
 * optional event handler. initProperties needs pageContext to be set first, because it reads the
 * page's parser config. It stores the parsed value and its type, and dispatches an exception event
 * when the item data is null or empty. getType and coordinate are derived from these fields and
 * from the parent component. Messages go to the event handler, except the destroy-view
 * notification, which unregisters the item from the default EventBus.
 */
package com.youku.arch.v3.core.item

import com.youku.arch.v3.IComponent
import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.Coordinate
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.core.parser.DefaultItemParser
import com.youku.arch.v3.core.parser.IParser
import com.youku.arch.v3.event.EventHandler
import com.youku.arch.v3.io.Callback
import com.youku.arch.v3.io.IRequest
import com.youku.arch.v3.typeconvert.TypeConvertManager
import com.youku.kubus.EventBus

import java.util.HashMap

open class GenericItem<VALUE : ItemValue> : IItem<VALUE> {
    /**
     * Component that holds this item.
     */
    override lateinit var component: IComponent<ComponentValue>

    /**
     * Type before conversion by [TypeConvertManager].
     */
    var rawType = 0

    /**
     * Assigned in initProperties, and reading it earlier throws because it is lateinit.
     */
    lateinit var parser: IParser<Node, *>

    override lateinit var pageContext: IContext

    /**
     * Property of Item
     */
    override lateinit var property: VALUE

    override var eventHandler: EventHandler? = null

    var node: Node? = null

    /**
     * getChildCount
     *
     * @return int
     */
    override val childCount: Int
        get() = 0

    override var index: Int = 0
        get() {
            // Asks the component to refresh its children's indexes before the stored value is
            // returned.
            component.updateChildIndex()
            return field
        }

    /**
     * @param target item
     * @return boolean
     */
    override fun accepts(target: IItem<*>): Boolean {
        return true
    }

    /**
     * createRequest
     *
     * @param config config
     * @return IRequest
     */
    override fun createRequest(config: Map<*, *>): IRequest {
        // Items build no requests, so this always throws.
        throw UnsupportedOperationException()
    }

    /**
     * @return Coordinate
     */
    override val coordinate: Coordinate
        get() = Coordinate(component!!.module!!.index, component!!.index, index)

    /**
     * getType
     *
     * @return int
     */
    override fun getType(): Int {
        // The reported type is rawType passed through TypeConvertManager together with the
        // property and the node's data, if a node is set.
        return TypeConvertManager.convertType(rawType, property, node?.data)
    }

    /**
     * initProperties
     *
     * @param data node
     */
    override fun initProperties(data: Node) {
        val parserConfig = pageContext.configManager?.getParserConfig(3)
        // Uses the first parser from the page's parser config. If there is no config manager,
        // config or parser list, DefaultItemParser is used instead.
        parser = parserConfig?.parsers?.get(0) as IParser<Node, *>? ?: DefaultItemParser()
        property = parser.parse(data) as VALUE
        // Overwrites whatever rawType a creator set with the type of the parsed property.
        rawType = property!!.type
        val itemData = property!!.data
        // report items whose data is missing or empty
        if (itemData == null || itemData.isEmpty()) {
            // The payload always carries id and type, and carries data and rawJson only when they
            // are non-null.
            val exceptionData: MutableMap<String, Any> = HashMap()
            exceptionData["id"] = property!!.id
            exceptionData["type"] = property!!.type
            property!!.data?.let { exceptionData["data"] = it }
            property!!.rawJson?.let { exceptionData["rawJson"] = it }
            pageContext.eventDispatcher?.dispatchEvent("EventBus://exception//ItemDataEmpty", exceptionData)
        }
    }

    /**
     * onAdd
     */
    override fun onAdd() {}

    /**
     * onRemove
     */
    override fun onRemove() {
        // Reading index runs its getter, so the component refreshes child indexes before the
        // stored value is decremented.
        index--
    }

    /**
     * @param request IRequest
     * @param callback Callback
     * @throws UnsupportedOperationException
     */
    override fun request(request: IRequest, callback: Callback) {
        throw UnsupportedOperationException()
    }

    override fun onMessage(type: String, map: Map<*, *>?): Boolean {
        return if ("EventBus://fragment/notification/on_fragment_destroy_view" == type) {
            // Unregister is called only when the item is currently registered.
            EventBus.getDefault().takeIf { it.isRegistered(this) }?.unregister(this)
            true
        } else {
            // A null map is replaced by an empty one. Without an event handler, the message is
            // reported as unhandled (false).
            eventHandler?.onMessage(type, (map ?: emptyMap<String, Any?>()) as Map<String, Any?>) ?: false
        }
    }
}
