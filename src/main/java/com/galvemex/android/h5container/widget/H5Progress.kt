/*
 * Shows page-load progress on a 0–100 horizontal bar and reports its start and end to an optional
 * notifier.
 */
package com.galvemex.android.h5container.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The page-load progress line. Reaching the maximum ends the progress (the notifier hears it).
 */
class H5Progress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    interface ProgressNotifier {
        fun onProgressBegin()
        fun onProgressEnd()
    }

    private var notifier: ProgressNotifier? = null

    init {
        max = 100
    }

    fun setNotifier(notifier: ProgressNotifier?) {
        this.notifier = notifier
    }

    fun showProgress() {
        visibility = View.VISIBLE
    }

    fun hideProgress() {
        visibility = View.GONE
    }

    fun hideAndResetProgress() {
        // Resets to 0 so that the next load reports its beginning again.
        progress = 0
        hideProgress()
    }

    /** Progress only moves forward; the first step reports the beginning. */
    fun updateProgress(value: Int) {
        if (progress == 0 && value > 0) notifier?.onProgressBegin()
        // Smaller values are ignored and larger ones are capped: 30 then 20 stays at 30, and 120
        // sets 100.
        if (value > progress) progress = value.coerceAtMost(max)
        // Checked on every call, so each update made at the maximum reports the end again.
        if (progress >= max) notifier?.onProgressEnd()
    }
}
