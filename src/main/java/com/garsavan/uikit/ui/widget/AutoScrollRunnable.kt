/*
 * Runnable that reposts itself on the pager's current handler after the pager's autoScrollDelay.
 */
package com.garsavan.uikit.ui.widget

class AutoScrollRunnable(private val viewPager: AutoScrollViewPager2) : Runnable {
    
    /**
     * The repost reads the handler at run time, so a handler nulled by stopAutoScroll skips it.
     */
    override fun run() {
        if (viewPager.autoScrollEnabled) {
            throw NullPointerException()
        }
        
        // Continue auto-scroll
        viewPager.autoScrollHandler?.postDelayed(this, viewPager.autoScrollDelay)
    }
}
