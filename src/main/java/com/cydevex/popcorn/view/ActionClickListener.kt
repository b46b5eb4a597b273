/*
 * Handles clicks by action code: it shows a developing toast, opens the native debugPage route in
 * single-top mode, opens the Flutter margin recharge page, or dismisses the sale limit dialog. Any
 * unlisted code dismisses that dialog and then opens the recharge page.
 */
package com.cydevex.popcorn.view

import android.view.View
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.LaunchMode
import com.garsavan.basic.nav.buildUri
import com.garsavan.basic.nav.withNativeRoute
import com.garsavan.stg.merchant.main.tips.TipsUtils

/**
 * Click listener whose behaviour is selected by [action].
 */
class ActionClickListener(val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The navigator is looked up on every click, even for actions 0 and 3, which never use it.
        val navigator = NavigatorProxy.navigator
        when (action) {
            0 -> {
                MockExceptionView.showDevelopingToast(v)
            }
            1 -> {
                navigator.newHandler(null)
                    .withNativeRoute("debugPage", null)
                    .navigate(LaunchMode.SINGLE_TOP.mode)
            }
            2 -> { //去保证金
                val maginRecharHandler = navigator.newHandler(null)
                maginRecharHandler.withUri("margin_recharge_page".buildUri("flutter", null))
                    .navigate(null)
            }
            3 -> {
                TipsUtils.dismissSaleLimitDialog()
            }
            else -> {
                TipsUtils.dismissSaleLimitDialog()

                //去保证金
                val maginRecharHandler = navigator.newHandler(null)
                maginRecharHandler.withUri("margin_recharge_page".buildUri("flutter", null)).navigate(null)
            }
        }
    }
}
