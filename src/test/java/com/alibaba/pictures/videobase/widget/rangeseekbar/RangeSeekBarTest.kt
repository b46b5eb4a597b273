/*
 * Drives a RangeSeekBar with synthetic touch events and checks what its listener reports and where
 * the thumbs end up. The bar is set to 0..100 with a least interval of 10, measured at 600 px wide
 * and laid out, so the thumb positions can be worked out from progressLeft and progressWidth. Only
 * user-caused changes are logged, rounded to whole numbers, next to the start and stop tracking
 * events.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RangeSeekBarTest {
    private val events = mutableListOf<String>()

    private fun RangeSeekBar.drag(fromX: Float, toX: Float) {
        // The vertical middle of the progress track, so the touch lands on the thumbs' row.
        val y = progressTop + progressHeight / 2f
        val t = SystemClock.uptimeMillis()
        // Down at fromX, then move and up at toX, all with the same event time.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    @Test
    fun draggingAThumbMovesItAndReportsTheRangeButNotPastTheOtherThumb() {
        val bar = RangeSeekBar(RuntimeEnvironment.getApplication())
        // The third argument is the least gap between the thumbs, as the right thumb stopping at
        // 35 = 25 + 10 shows.
        bar.setRange(0f, 100f, 10f)
        bar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(value0: Float, value1: Float, isFromUser: Boolean) {
                if (isFromUser) events += "${Math.round(value0)}..${Math.round(value1)}"
            }
            override fun onStartTrackingTouch(isLeft: Boolean) { events += "start $isLeft" }
            override fun onStopTrackingTouch(isLeft: Boolean) { events += "stop $isLeft" }
        })
        // Exactly 600 px wide, with an unspecified height so the bar picks its own.
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // Layout fills in progressLeft and progressWidth, which the drags below depend on.
        bar.layout(0, 0, 600, bar.measuredHeight)
        val left = bar.progressLeft.toFloat()
        val width = bar.progressWidth

        // A quarter of the track width from the left edge is 25 on a 0..100 range; the move and
        // the up event each report it.
        bar.drag(left, left + width * 0.25f)
        assertEquals(listOf("start true", "25..100", "25..100", "stop true"), events)
        events.clear()
        // the right thumb stops the least interval short of the left one
        bar.drag(left + width, left)
        // The drag aims at 0, but the right thumb is held at 25 + 10 = 35.
        assertEquals(listOf("start false", "25..35", "25..35", "stop false"), events)
        assertEquals(listOf(25, 35), bar.rangeSeekBarState.map { Math.round(it.progress) })
        // a touch beside both thumbs moves nothing
        assertEquals(false, bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + width, bar.progressTop.toFloat(), 0)))
        // Draws the final state only to exercise the drawing code; nothing is asserted.
        bar.draw(Canvas(Bitmap.createBitmap(600, bar.measuredHeight, Bitmap.Config.ARGB_8888)))
    }
}
