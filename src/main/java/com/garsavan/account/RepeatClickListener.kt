/*
 * Blocks the view's clicks, runs the block, then re-enables clicks after delay milliseconds using
 * RepeatClickReset.
 */
package com.garsavan.account

import android.view.View

class RepeatClickListener @JvmOverloads constructor(
    private val view: View,
    private val block: (View) -> Unit,
    private val delay: Long = 200,
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.isClickable = false
        block(v)
        view.postDelayed(RepeatClickReset(view), delay)
    }
}
