package com.garsavan.basic.tracker

import android.app.Application
import android.view.View

import androidx.annotation.Keep

@Keep
interface ITrackerReport {
    /**
     * TA的初始化
     *
     * @param application
     */
    fun init(application: Application)

    /**
     * TA埋点-曝光
     *
     * @param pageName 当前页面Key
     * @param args     自定义字段
     */
    fun exposure(pageName: String, arg1: String, arg2: String, arg3: String, args: Map<String, String>)

    /**
     * TA埋点-点击
     *
     * @param pageName 当前页面Key
     * @param args     自定义字段
     */
    fun click(pageName: String, arg1: String, args: Map<String, String>)

    /**
     * 非点击事件属性绑定（如下拉刷新、上滑加载等）
     *
     * @param view        绑定view
     * @param args        自定义属性
     * @param trackerType 埋点类型
     */
    fun bind(view: View, args: Map<String, String>, trackerType: String)
}
