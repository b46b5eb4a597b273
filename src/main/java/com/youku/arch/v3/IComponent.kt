package com.youku.arch.v3

/**
 * A component of a module: it holds items and numbers them.
 */
interface IComponent<out VALUE> {
    val module: IModule<*>?
    val index: Int
    fun updateChildIndex()
}
