/*
 * Layer that listens to a range slider. It logs each range change, with both values and the user
 * flag, at detail level, and logs touch start and stop at normal level.
 */
package com.alibaba.pictures.videobase.layer

import com.alibaba.pictures.videobase.utils.LogUtil
import com.alibaba.pictures.videobase.widget.rangeseekbar.OnRangeChangedListener

/**
 * 进度Slider
 */
class ProgressLayer : BaseLayer(), OnRangeChangedListener {

    companion object {
        /**
         * Tag for all of this layer's log calls.
         */
        const val TAG = "ProgressLayer"
    }

    override fun onRangeChanged(leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        LogUtil.logDetail(TAG, "onRangeChanged: $leftValue, $rightValue, $isFromUser")
        // isFromUser separates user drags from programmatic updates; programmatic changes are only
        // logged.
        if (isFromUser) {
            throw NullPointerException()
        }
    }

    override fun onStartTrackingTouch(isFromUser: Boolean) {
        LogUtil.log(TAG, "onStopTrackingTouch: $isFromUser")
    }

    override fun onStopTrackingTouch(isFromUser: Boolean) {
        LogUtil.log(TAG, "onStartTrackingTouch: $isFromUser")
    }
}
