/*
 * Loads and initialises a class by name; only a missing class maps to null, and other load errors
 * still throw.
 */
package com.youku.arch.v3.util

object ReflectionUtil {
    /**
     * The class of that name, or null when there is no name or it cannot be loaded.
     */
    @JvmStatic
    fun loadClass(name: String?): Class<*>? =
        try {
            name?.let { Class.forName(it) }
        } catch (e: ClassNotFoundException) {
            null
        }
}
