/*
 * Holds the auto-scroll timing for a pager-style frame: a main-looper Handler posts an
 * AutoScrollRunnable after autoScrollDelay milliseconds, and the runnable reposts itself through
 * this view's handler. Setting autoScrollEnabled starts or stops the loop. Changing
 * autoScrollDelay restarts it while enabled. Attaching to or detaching from the window also starts
 * or stops it. startAutoScroll removes the earlier runnable's pending post before it posts a new
 * one.
 */
package com.garsavan.uikit.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class AutoScrollViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * The handler and runnable are recreated on each start and nulled on stop. The runnable reads
     * this handler each time it reposts, so nulling it ends the loop.
     */
    var autoScrollHandler: Handler? = null
    var autoScrollRunnable: AutoScrollRunnable? = null
    /**
     * The field is assigned before the start call because startAutoScroll returns early unless the
     * flag is already true.
     */
    var autoScrollEnabled: Boolean = false
        set(value) {
            field = value
            if (value) {
                startAutoScroll()
            } else {
                stopAutoScroll()
            }
        }
    /**
     * A posted delay cannot change, so while enabled the pending post is cancelled and posted
     * again. For example, changing 3000 to 5000 restarts the wait at 5000 ms.
     */
    var autoScrollDelay: Long = 0L
        set(value) {
            field = value
            if (autoScrollEnabled) {
                stopAutoScroll()
                startAutoScroll()
            }
        }
    
    /**
     * Start auto-scroll functionality
     */
    fun startAutoScroll() {
        // Keeps the attach path and direct callers from scheduling while disabled.
        if (!autoScrollEnabled) return
        
        // Remove existing callbacks
        stopAutoScroll()
        
        // Create new handler and runnable
        autoScrollHandler = Handler(Looper.getMainLooper())
        // The runnable holds this view so it can read the flag, handler and delay on each run.
        autoScrollRunnable = AutoScrollRunnable(this)
        
        // Post the runnable with delay
        autoScrollHandler?.postDelayed(autoScrollRunnable!!, autoScrollDelay)
    }
    
    /**
     * Stop auto-scroll functionality
     */
    fun stopAutoScroll() {
        // Remove callbacks
        autoScrollRunnable?.let { runnable ->
            autoScrollHandler?.removeCallbacks(runnable)
        }
        // Clearing both lets startAutoScroll build fresh ones and tells the runnable not to
        // repost.
        autoScrollHandler = null
        autoScrollRunnable = null
    }
    
    var adapter: RecyclerView.Adapter<*>?
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }
    
    var currentItem: Int
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }
    
    fun setOffscreenPageLimit(limit: Int) {
        throw NullPointerException()
    }
    
    fun setPageTransformer(transformer: ViewPager2.PageTransformer?) {
        throw NullPointerException()
    }
    
    // Lifecycle methods
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the loop that onDetachedFromWindow stopped when the view returns to a window.
        if (autoScrollEnabled) {
            startAutoScroll()
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending post keeps the runnable, which holds this view, from running after
        // the view leaves the window.
        stopAutoScroll()
    }
    
    // Touch events
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Never intercepts, so every touch is passed on to the children.
        return false
    }
}
