/*
 * Holds a single process-wide mutable map of string keys to values.
 */
package com.garsavan.common.trace

object NetTraceHelper {
    val traces: MutableMap<String, Any> = mutableMapOf()
}
