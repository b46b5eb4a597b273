/*
 * Declares a component's place in its module and page, its parsed property, and how it renumbers
 * and drops items.
 */
package com.youku.arch.v3

import com.youku.arch.v3.core.IContext

/**
 * A component of a module: it holds items and numbers them.
 */
interface IComponent<out VALUE> {
    val module: IModule<*>?
    val index: Int
    val pageContext: IContext?
    val property: VALUE
    fun updateChildIndex()
    fun removeItem(item: IItem<*>)
}
