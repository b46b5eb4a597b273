/*
 * Generic contract for a helper that is bound to a container, which may be null.
 */
package com.youku.arch.v3.page

interface IDelegate<Container> {
    fun attach(container: Container?)
}
