/*
 * A base fragment that owns a PageContext and forwards its create, resume, pause and destroy-view
 * callbacks to an event poster on that context's bus.
 */
package com.youku.arch.v3.page

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.youku.arch.v3.core.PageContext
import com.youku.arch.v3.event.FragmentEventPoster

/**
 * Base page fragment: its lifecycle goes to the page bus through a [FragmentEventPoster], and its
 * delegates attach to it.
 */
open class GenericFragment : Fragment() {
    private val pageContext = PageContext()

    /**
     * The !! cannot fail here: the context was just built, and only release drops its bus.
     */
    val eventPoster = FragmentEventPoster(pageContext.getEventBus()!!)

    init {
        // The poster's annotated callbacks (stop, destroy) follow the fragment's lifecycle.
        lifecycle.addObserver(eventPoster)
    }

    fun getPageContext(): PageContext? = pageContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each override calls super first, so the event is posted after the fragment has done its
        // own part of that step.
        super.onCreate(savedInstanceState)
        eventPoster.onFragmentCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        eventPoster.onFragmentResume()
    }

    override fun onPause() {
        super.onPause()
        eventPoster.onFragmentPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        eventPoster.onFragmentDestroyView()
    }
}
