/*
 * Routes one click to a handler chosen by the integer action, casting the untyped target and extra
 * to whatever types that branch expects, so a mismatched pair fails with ClassCastException only
 * when the view is clicked. Most branches pass the clicked view on to a static handler, while the
 * fallback branch reloads a page fragment instead.
 */
package com.cydevex.popcorn.view

import android.content.Intent
import android.net.Uri
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.garsavan.account.itemview.RegisterFieldProtocolItemView
import com.garsavan.account.widget.LoginEditTextView
import com.garsavan.uikit.ui.component.json.JSONViewAdapter
import com.galvemex.android.h5container.api.TMNavigationBarPlugin
import com.galvemex.android.h5container.ui.GalveMexH5Activity
import com.youku.arch.v3.page.GenericFragment
import com.youku.arch.v3.page.state.State

/**
 * Click listener that dispatches to the handler selected by [action],
 * passing [target] and [extra] to it.
 */
class MultiTargetClickListener(val action: Int, val target: Any?, val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> MockExceptionView.onTypeItemClick(target as MockExceptionView, extra as TextView, v)
            1 -> Snackbar.a(target as Snackbar, extra as View.OnClickListener, v)
            2 -> {
                target as RegisterFieldProtocolItemView
                throw NullPointerException()
            }
            3 -> LoginEditTextView.dispatchClick(target as LoginEditTextView, extra as View.OnClickListener, v)
            4 -> {
                target as JSONViewAdapter
                Intent(Intent.ACTION_VIEW, Uri.parse(extra as String))
                throw NullPointerException()
            }
            5 -> {
                TMNavigationBarPlugin.fireEvent(target as WVCallBackContext, extra as String, v)
            }
            6 -> {
                GalveMexH5Activity.handleCloseEvent(target as GalveMexH5Activity, extra as String, v)
            }
            else -> {
                // Any action outside 0 to 6, including negative values, ends up here, so target
                // must be a GenericFragment and extra a State; for example, action 7 with any
                // other target throws ClassCastException.
                val genericFragment = target as GenericFragment
                val currentPageState = extra as State
                // The page reloads only while it is still in the state captured when the listener
                // was built, so a click after the state has changed does nothing; the reload is
                // started before the state switches to LOADING.
                if (genericFragment.pageStateManager.currentState == currentPageState) {
                    genericFragment.pageContainer.reload()
                    genericFragment.pageStateManager.changeState(State.LOADING)
                }
            }
        }
    }
}
