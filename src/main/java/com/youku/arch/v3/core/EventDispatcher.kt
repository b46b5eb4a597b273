/*
 * Wraps a type and its data map in a bus event and posts it to the page's event bus.
 */
package com.youku.arch.v3.core

import com.youku.kubus.Event
import com.youku.kubus.EventBus

/**
 * Posts a page's events, with their data, to the page's event bus.
 */
class EventDispatcher(private val eventBus: EventBus) {
    fun dispatchEvent(type: String, data: Map<String, Any>) {
        val event = Event(type)
        event.data = data
        eventBus.post(event)
    }
}
