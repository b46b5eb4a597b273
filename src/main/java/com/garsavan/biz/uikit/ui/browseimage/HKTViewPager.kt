/*
 * A ViewPager that catches the pointer-index exception thrown during touch interception.
 */
package com.garsavan.biz.uikit.ui.browseimage

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The image browser's pager. A pinch that ends on a page the pager has not tracked makes
 * ViewPager throw "pointerIndex out of range"; such events are not intercepted.
 */
class HKTViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        // Not intercepting leaves the event to the child, such as a zooming PhotoView.
        false
    }
}
