/*
 * Runs two GenericActivity subclasses through a full Robolectric lifecycle: one without a pager
 * (view id 0, no adapter), and one whose layout holds a pager view and gets an empty
 * BaseViewPagerAdapter. For each, a recorder on the activity context's bus must see create, resume
 * and destroy in that order, and the bus must be null after destroy.
 */
package com.youku.arch.v3.page

import android.os.Bundle
import com.youku.arch.v3.io.RequestBuilder
import com.youku.kubus.Event
import com.youku.kubus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** GenericActivity posts its lifecycle to its page bus, then drops the bus on destroy. */
@RunWith(RobolectricTestRunner::class)
class GenericActivityTest {
    class PlainPage : GenericActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme is applied before super.onCreate, so it is in place for
            // everything the base class does in onCreate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
        /**
         * A framework layout with a single text view and no pager, matching the 0 pager id and
         * null adapter below.
         */
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun getRequestBuilder() = object : RequestBuilder {}
        override fun getPageName() = "plain"
        override fun getPagerViewId() = 0
        override fun createPagerAdapter(): BaseViewPagerAdapter? = null
        override fun getTabDataSet(): List<Any?> = emptyList()
    }

    /** The same page with a view pager and its adapter. */
    class PagerPage : GenericActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
        override fun getLayoutId() = com.garsavan.biz_uikit.R.layout.fragment_image_browse_layout
        override fun getRequestBuilder() = object : RequestBuilder {}
        override fun getPageName() = "pager"
        override fun getPagerViewId() = com.garsavan.biz_uikit.R.id.image_browse_viewer
        override fun createPagerAdapter(): BaseViewPagerAdapter = object : BaseViewPagerAdapter() {}
        override fun getTabDataSet(): List<Any?> = emptyList()
    }

    class Recorder {
        val types = mutableListOf<String>()

        @Subscribe(eventType = [
            "EventBus://activity/notification/on_activity_create",
            "EventBus://activity/notification/on_activity_resume",
            "EventBus://activity/notification/on_activity_destroy"])
        fun onEvent(event: Event) {
            types += event.type.substringAfterLast('/')
        }
    }

    @Test
    fun lifecycleReachesPageBusUntilDestroyed() {
        // with or without a view pager
        for (pageClass in listOf(PlainPage::class.java, PagerPage::class.java)) {
            // The activity is only built here, not created, so the recorder joins the bus before
            // onCreate posts anything; the bus already exists at construction.
            val controller = Robolectric.buildActivity(pageClass)
            val page = controller.get()
            val recorder = Recorder().also { page.activityContext.getEventBus()!!.register(it) }

            // Pause and stop also run, but the recorder does not subscribe to them, so only the
            // three listed names can appear.
            controller.setup().pause().stop().destroy()

            assertEquals(listOf("on_activity_create", "on_activity_resume", "on_activity_destroy"), recorder.types)
            assertNull(page.activityContext.getEventBus())
        }
    }
}
