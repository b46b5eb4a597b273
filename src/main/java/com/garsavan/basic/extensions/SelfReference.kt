/*
 * Read-only delegate that returns the value given at construction, cast unchecked to the property
 * type, null by default.
 */
package com.garsavan.basic.extensions

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 自定义属性委托
 *
 * by让SelfReference接管属性
 *
 * val cnt by SelfReference()
 *
 */
@JvmInline
value class SelfReference<T>(private val value: Any? = null) : ReadOnlyProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value as T
}
