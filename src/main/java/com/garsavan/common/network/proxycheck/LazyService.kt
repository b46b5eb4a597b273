/*
 * Defers a ServiceLoader lookup until the returned Lazy is first read, then keeps that provider.
 */
package com.garsavan.common.network.proxycheck

import java.util.ServiceLoader

/**
 * The first registered provider of [T], looked up on first use.
 */
inline fun <reified T> lazyService(): Lazy<T> = lazy {
    // first() throws NoSuchElementException when no provider is registered. A lazy whose
    // initializer throws stores nothing, so the next read tries again.
    ServiceLoader.load(T::class.java, T::class.java.classLoader).first()
}
