/*
 * Maps a method to the public method with the same name and parameter types on its declaring
 * class, and caches each answer per method.
 */
package com.garsavan.datas.reporter

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves the method whose annotations describe a proxied call: the reporting interface's own
 * declaration, looked up once per method.
 */
class ClassAnnotationHelper {
    private val resolved = ConcurrentHashMap<Method, Method>()

    fun cast(method: Method): Method = resolved.getOrPut(method) {
        // When no public match exists, getMethod throws and the method itself is returned and
        // cached. Under contention the lookup may run twice, but getOrPut keeps whichever result
        // was stored first.
        runCatching { method.declaringClass.getMethod(method.name, *method.parameterTypes) }.getOrDefault(method)
    }
}
