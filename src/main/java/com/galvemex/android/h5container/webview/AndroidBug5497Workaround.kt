/*
 * Fits the activity's content above the soft keyboard. A global layout listener on the content
 * frame's first child sets that child's height to the visible window area while the keyboard
 * covers much of the window, and back to match-parent otherwise.
 */
package com.galvemex.android.h5container.webview

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * With a full-screen window, adjustResize does not shrink the content when the soft keyboard
 * shows; this resizes the content view to the visible area instead.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val child: View = (activity.findViewById<FrameLayout>(android.R.id.content)!!).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        child.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val rect = Rect()
        child.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom - rect.top
        // A layout pass that leaves the visible height unchanged does nothing, which also ends the
        // extra pass that requestLayout below triggers.
        if (usableHeightNow == usableHeightPrevious) return
        val usableHeightSansKeyboard = child.rootView.height
        val heightDifference = usableHeightSansKeyboard - usableHeightNow
        // More than a quarter of the root height hidden counts as the keyboard: a 2000 px root
        // with 1200 px visible gives 800 > 500, so the child gets 1200 px, while an 80 px gap
        // stays match-parent.
        child.layoutParams.height = if (heightDifference > usableHeightSansKeyboard / 4) {
            usableHeightSansKeyboard - heightDifference
        } else {
            FrameLayout.LayoutParams.MATCH_PARENT
        }
        child.requestLayout()
        usableHeightPrevious = usableHeightNow
    }

    companion object {
        /** Does nothing before the activity has a content view. */
        @JvmStatic
        fun assistActivity(activity: Activity) {
            val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
            if (content.childCount > 0) AndroidBug5497Workaround(activity)
        }
    }
}
