package com.garsavan.common.trace

object NetTraceHelper {
    private val traces: MutableMap<ITrace<*>, Any> = mutableMapOf()
}
