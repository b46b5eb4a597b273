/*
 * Declares the activity-free app status listener that AppUtils registers.
 */
package com.garsavan.basic.utils.blankj

/**
 * The app's own form of the utility library's app status listener: its callbacks take no activity.
 */
object Utils {
    interface OnAppStatusChangedListener {
        fun onForeground()

        fun onBackground()
    }
}
