/*
 * Relays each ViewPager page-change callback unchanged to the ActivityEventPoster given at
 * construction, which is typed as an ActivityInterceptor. A null poster turns every callback into
 * a no-op.
 */
package com.youku.arch.v3.page

import androidx.viewpager.widget.ViewPager
import com.youku.arch.v3.event.ActivityEventPoster

class GenericOnPagerChangeListener(eventPoster: ActivityEventPoster?) : ViewPager.OnPageChangeListener {

    /**
     * This assignment requires ActivityEventPoster to implement ActivityInterceptor.
     */
    val interceptor: ActivityInterceptor? = eventPoster

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        interceptor?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        interceptor?.onPageScrollStateChanged(state)
    }

    override fun onPageSelected(position: Int) {
        interceptor?.onPageSelected(position)
    }
}
