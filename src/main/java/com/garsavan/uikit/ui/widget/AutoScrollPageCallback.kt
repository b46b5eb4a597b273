/*
 * Listens to ViewPager2 scroll-state changes and reacts only to the idle and dragging states.
 */
package com.garsavan.uikit.ui.widget

import androidx.viewpager2.widget.ViewPager2

class AutoScrollPageCallback : ViewPager2.OnPageChangeCallback() {
    
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        
        // Settling and any other state match no branch, so nothing happens for them.
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                throw NullPointerException()
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                throw NullPointerException()
            }
        }
    }
}
