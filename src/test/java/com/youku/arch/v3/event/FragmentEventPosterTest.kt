/*
 * Adds a GenericFragment to a Robolectric FragmentActivity and records which of four lifecycle
 * notifications reach the fragment's page bus, keeping only the last path segment of each type. A
 * GenericFragmentPreloadDelegate attached to the fragment must be on that bus while it lives and
 * off it once the activity is destroyed.
 */
package com.youku.arch.v3.event

import androidx.fragment.app.FragmentActivity
import com.youku.arch.v3.page.GenericFragment
import com.youku.arch.v3.page.GenericFragmentPreloadDelegate
import com.youku.kubus.Event
import com.youku.kubus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A GenericFragment's FragmentEventPoster posts its lifecycle to the page bus; delegates leave on destroy. */
@RunWith(RobolectricTestRunner::class)
class FragmentEventPosterTest {
    class Recorder {
        val types = mutableListOf<String>()

        @Subscribe(eventType = [
            "EventBus://fragment/notification/on_fragment_create",
            "EventBus://fragment/notification/on_fragment_resume",
            "EventBus://fragment/notification/on_fragment_stop",
            "EventBus://fragment/notification/on_fragment_destroy"])
        fun onEvent(event: Event) {
            types += event.type.substringAfterLast('/')
        }
    }

    @Test
    fun fragmentLifecycleReachesBusAndDelegateUnregistersOnDestroy() {
        val fragment = GenericFragment()
        // The page context and its bus exist as soon as the fragment is constructed, so the
        // recorder and delegate join before any lifecycle event can be posted.
        val bus = fragment.getPageContext()!!.getEventBus()!!
        val recorder = Recorder().also { bus.register(it) }
        val delegate = GenericFragmentPreloadDelegate().also { it.attach(fragment) }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        assertTrue(bus.isRegistered(delegate))

        controller.pause().stop().destroy()

        assertEquals(listOf("on_fragment_create", "on_fragment_resume", "on_fragment_stop", "on_fragment_destroy"), recorder.types)
        assertFalse(bus.isRegistered(delegate))
    }
}
