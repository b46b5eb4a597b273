/*
 * Lists the title-bar operations a page host implements. The navigation-bar plugin calls them, and
 * the listener passed to setWebOptionMenu handles taps on the menu it sets.
 */
package com.galvemex.android.h5container.provider

import android.view.View
import com.alibaba.fastjson.JSONObject

/** The page's control of the native title bar. */
interface INavigationBarProvider {
    fun setTransparentTitle(transparentTitle: String?)
    fun onPageBackResult(jsonData: String?)
    fun hideWebOptionMenu()
    fun showWebOptionMenu()
    fun hideWebTitle()
    fun showWebTitle()
    fun hideWebTitleBackBtn()
    fun showWebTitleBackBtn()
    fun setWebTitle(title: String?)
    fun setWebOptionMenu(menu: JSONObject?, listener: View.OnClickListener)
}
