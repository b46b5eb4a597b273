/*
 * Holds the delegate configuration for one page and does not keep its constructor arguments.
 */
package com.youku.arch.v3.page

import android.content.Context

/**
 * 当前页面所使用的delegate配置。
 */
class DelegateManager(context: Context, pageName: String) {

    var delegateConfigure: DelegateConfigure? = null
}
