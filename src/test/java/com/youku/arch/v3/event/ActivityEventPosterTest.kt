/*
 * Drives a real ViewPager under Robolectric to check the chain from its page-change callbacks
 * through GenericOnPagerChangeListener and ActivityEventPoster to a bus subscriber, which keeps
 * the position from each selection's data map.
 */
package com.youku.arch.v3.event

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.youku.arch.v3.page.GenericOnPagerChangeListener
import com.youku.kubus.Event
import com.youku.kubus.EventBus
import com.youku.kubus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page's ViewPager reports through GenericOnPagerChangeListener and ActivityEventPoster to its bus. */
@RunWith(RobolectricTestRunner::class)
class ActivityEventPosterTest {
    class Subscriber {
        val selected = mutableListOf<Any?>()

        @Subscribe(eventType = ["EventBus://viewpager/notification/on_page_selected"])
        fun onPageSelected(event: Event) {
            selected += (event.data as Map<*, *>)["position"]
        }
    }

    @Test
    fun pageSelectionReachesSubscriberUntilUnregistered() {
        val bus = EventBus()
        val subscriber = Subscriber().also { bus.register(it) }
        val pager = ViewPager(RuntimeEnvironment.getApplication())
        // Three pages make positions 1 and 2 valid; each page is a bare View added to the pager
        // and matched to its object by identity.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                View(container.context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        pager.addOnPageChangeListener(GenericOnPagerChangeListener(ActivityEventPoster(bus)))

        // With smooth scrolling off, the selection is dispatched at once, so position 2 is
        // recorded before the unregister, and the move to 1, made after it, must not be.
        pager.setCurrentItem(2, false)
        bus.unregister(subscriber)
        pager.setCurrentItem(1, false)

        assertEquals(listOf<Any?>(2), subscriber.selected)
    }
}
