/*
 * Contract for building one page element from a creator config.
 */
package com.youku.arch.v3

import com.youku.arch.v3.core.Config

/**
 * Builds one page element (item, component, module) from its config.
 */
interface ICreator<T, D> {
    fun create(config: Config<D>): T
}
