/*
 * When run, makes the given view clickable again.
 */
package com.garsavan.account

import android.view.View

class RepeatClickReset(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
