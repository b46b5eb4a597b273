package com.alibaba.pictures.videobase.widget.rangeseekbar;

/**
 * Callbacks from the two-thumb seek bar. isLeft tells which thumb started or ended the touch.
 */
public interface OnRangeChangedListener {

    /**
     * 进度值变化回调
     *
     * @param value0   左滑条的进度
     * @param value1   右滑条的进度
     * @param isFromUser  是否是用户操作引起的回调
     */
    void onRangeChanged(float value0, float value1, boolean isFromUser);

    /**
     * 触摸开始
     *
     * @param isLeft 是否是左滑条触发
     */
    void onStartTrackingTouch(boolean isLeft);

    /**
     * 触摸结束
     *
     * @param isLeft 是否是左滑条触发
     */
    void onStopTrackingTouch(boolean isLeft);

}
