/*
 * Turns page scroll and selection callbacks into event-bus posts. Each of the three hooks builds a
 * new Event with a fixed key under the viewpager path and fills its data map with the callback
 * arguments, using the parameter names as keys. It then posts the event to the bus it was given,
 * which is the only state this class holds.
 */
package com.youku.arch.v3.event

import com.youku.arch.v3.page.ActivityInterceptor
import com.youku.kubus.Event
import com.youku.kubus.EventBus

class ActivityEventPoster(val eventBus:EventBus): ActivityInterceptor{
    override fun onPageScrollStateChanged(state: Int) {
        val event=
            Event("EventBus://viewpager/notification/on_page_scroll_state_changed")
        event.data= hashMapOf<String,Any?>( "state" to state)
        eventBus.post(event)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val event=
            Event("EventBus://viewpager/notification/on_page_scrolled")
        // Scroll progress posts all three values together, e.g. position 2 scrolled 40 percent
        // gives position=2, positionOffset=0.4f plus the pixel offset.
        event.data= hashMapOf<String,Any?>( "position" to position,
            "positionOffset" to positionOffset,
            "positionOffsetPixels" to positionOffsetPixels)
        eventBus.post(event)
    }

    override fun onPageSelected(position: Int) {
        val event=
            Event("EventBus://viewpager/notification/on_page_selected")
        event.data= hashMapOf<String,Any?>( "position" to position)
        eventBus.post(event)
    }
}
