package com.youku.arch.v3.event

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.youku.kubus.Event
import com.youku.kubus.EventBus
import com.youku.kubus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** FragmentEventPoster, observing a fragment's lifecycle, posts its stop and destroy to the page bus. */
@RunWith(RobolectricTestRunner::class)
class FragmentEventPosterTest {
    class Recorder {
        val types = mutableListOf<String>()

        @Subscribe(eventType = [
            "EventBus://fragment/notification/on_fragment_stop",
            "EventBus://fragment/notification/on_fragment_destroy"])
        fun onEvent(event: Event) {
            types += event.type.substringAfterLast('/')
        }
    }

    @Test
    fun fragmentStopAndDestroyReachTheBus() {
        val bus = EventBus()
        val recorder = Recorder().also { bus.register(it) }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = Fragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        fragment.lifecycle.addObserver(FragmentEventPoster(bus))

        controller.pause().stop().destroy()

        assertEquals(listOf("on_fragment_stop", "on_fragment_destroy"), recorder.types)
    }
}
