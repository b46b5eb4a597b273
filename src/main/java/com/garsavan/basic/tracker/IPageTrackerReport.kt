/*
 * Declares the page tracking contract, with pages passed as untyped Any objects so each
 * implementation decides how to identify a page; string properties can be set globally, for the
 * next page, or for a named page.
 */
package com.garsavan.basic.tracker

import androidx.annotation.Keep

@Keep
interface IPageTrackerReport {
    /**
     * 页面出现埋点
     */
    fun pageAppear(aPageObject: Any)

    /**
     * 页面出现埋点（不跳过）
     */
    fun pageAppearDonotSkip(aPageObject: Any)

    /**
     * 设置跳过页面
     */
    fun skipPage(aPageObject: Any)

    /**
     * 页面消失埋点
     */
    fun pageDisAppear(aPageObject: Any)

    /**
     * 设置公共属性
     */
    fun setGlobalProperty(key: String, value: String)

    /**
     * 关闭APP自动采集页面
     */
    fun turnOffAutoPageTrack()

    /**
     * 更新下一个页面的属性
     */
    fun updateNextPageProperties(args: Map<String, String>)

    /**
     * 更新指定页面的属性
     */
    fun updatePageProperties(pageName: String, args: Map<String, String>)
}
