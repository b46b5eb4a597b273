/*
 * Per-fragment page state holding only an event bus, which release drops so later lookups get
 * null.
 */
package com.youku.arch.v3.core

import com.youku.kubus.EventBus

/**
 * Page context of a GenericFragment: the event bus its lifecycle events go to. After [release]
 * the page has no bus.
 */
class PageContext {
    private var eventBus: EventBus? = EventBus()

    fun getEventBus(): EventBus? = eventBus

    fun release() {
        eventBus = null
    }
}
