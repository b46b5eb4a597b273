/*
 * Declares how a page host sends events, either to its own page or to all pages.
 */
package com.galvemex.android.h5container.provider

/** Sends events to the page (fireEvent) or to every open page (fireGlobalEvent). */
interface IH5EventDispatcher {
    fun fireEvent(type: String?, data: String?)
    fun fireGlobalEvent(eventName: String?, data: String?)
}
