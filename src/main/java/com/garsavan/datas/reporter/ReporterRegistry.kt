/*
 * Creates one dynamic proxy per interface class and returns that same instance on every later
 * call.
 */
package com.garsavan.datas.reporter

import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * One proxy per reporting interface, each calling through [HKTReporterCreateHandler].
 */
internal class ReporterRegistry {
    private val proxies = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrCreate(service: Class<T>): T = proxies.getOrPut(service) {
        // A class that is not an interface throws IllegalArgumentException and nothing is cached,
        // so each such call fails again.
        require(service.isInterface) { "$service must be an interface" }
        // Each proxy gets a handler instance of its own and is defined in the interface's class
        // loader.
        Proxy.newProxyInstance(service.classLoader, arrayOf(service), HKTReporterCreateHandler())
    } as T
}
