/*
 * An image view that the user can drag around a FrameLayout by changing its margins, and that
 * still counts a tap as a click. Touch down records the start margins and the raw pointer
 * position. Each move sets the margins to the start values plus the pointer delta. Up fires
 * performClick only when the pointer ended less than touchSlop pixels from where it went down. The
 * click itself is handled by an ActionClickListener built with 1.
 */
package com.garsavan.biz.uikit.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.cydevex.popcorn.view.ActionClickListener

class DebugImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(
        context,
        attrs,
        defStyleAttr
    ) {

        /**
         * Margins and raw pointer position captured on ACTION_DOWN; ACTION_MOVE and ACTION_UP
         * measure deltas from these.
         */
        var startLeftMargin: Int = 0
        var startTopMargin: Int = 0
        var startRawX: Int = 0
        var startRawY: Int = 0

        val touchSlop: Int = 10

    init {
        setOnClickListener(ActionClickListener(1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws unless the parent supplies FrameLayout.LayoutParams; every attach moves
        // the view back to left 50, top 1200.
        val marginLayoutParams = layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.setMargins(50, 1200, DEFAULT_VALUE, DEFAULT_VALUE)
        layoutParams = marginLayoutParams
        visibility = View.VISIBLE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val layoutParams = layoutParams as FrameLayout.LayoutParams
                startLeftMargin = layoutParams.leftMargin
                startTopMargin = layoutParams.topMargin
                startRawX = event.rawX.toInt()
                startRawY = event.rawY.toInt()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val layoutParams = layoutParams as FrameLayout.LayoutParams
                val marginLeftDelta = (event.rawX - startRawX).toInt()
                // Clamped so the view keeps at least a 20 px left and 50 px top margin; e.g. start
                // 30 with delta -40 gives 20, not -10.
                val marginLeft = Math.max(startLeftMargin + marginLeftDelta, 20)

                val marginTopDelta = (event.rawY - startRawY).toInt()
                val marginTop = Math.max(startTopMargin + marginTopDelta, 50)

                layoutParams.leftMargin = marginLeft
                layoutParams.topMargin = marginTop
                setLayoutParams(layoutParams)
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Straight-line distance from the down point; e.g. a 6 by 8 move gives 10, which
                // is not below touchSlop, so no click.
                val distance = Math.sqrt(
                    Math.pow(
                        (event.rawX - startRawX).toDouble(),
                        2.0
                    ) + Math.pow((event.rawY - startRawY).toDouble(), 2.0)
                )
                if (distance < touchSlop) {
                    performClick()
                }
                return true
            }

            else -> return false
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
