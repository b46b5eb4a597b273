/*
 * Declares a module's position in its page and how a component leaves it.
 */
package com.youku.arch.v3

/**
 * A module of a page: it holds components.
 */
interface IModule<out VALUE> {
    val index: Int
    fun removeComponent(component: IComponent<*>)
}
