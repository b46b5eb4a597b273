/*
 * Declares what every page element offers: links to its component and page context, its parsed
 * property and position, type matching, data requests answered through callbacks, add and remove
 * hooks, and message handling that reports whether the element took the message.
 */
package com.youku.arch.v3

import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.Coordinate
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.event.EventHandler
import com.youku.arch.v3.io.Callback
import com.youku.arch.v3.io.IRequest

/**
 * A leaf of the page tree (page, module, component, item), holding its parsed property.
 */
interface IItem<VALUE> {
    var component: IComponent<ComponentValue>
    var pageContext: IContext
    var property: VALUE
    var eventHandler: EventHandler?
    val childCount: Int
    var index: Int
    val coordinate: Coordinate
    fun accepts(target: IItem<*>): Boolean
    fun createRequest(config: Map<*, *>): IRequest
    fun getType(): Int
    fun initProperties(data: Node)
    fun onAdd()
    fun onRemove()
    fun request(request: IRequest, callback: Callback)
    fun onMessage(type: String, map: Map<*, *>?): Boolean
}
