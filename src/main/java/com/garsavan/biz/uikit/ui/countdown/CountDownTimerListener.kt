/*
 * Callback contract for a countdown: remaining time per tick, then completion.
 */
package com.garsavan.biz.uikit.ui.countdown

interface CountDownTimerListener {
    fun onTick(leftTime: Long)
    fun onFinish()
}
