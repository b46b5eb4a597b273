/*
 * A page-state view hands out its content view, which may be null.
 */
package com.youku.arch.v3.page.state

import android.view.View

/**
 * A page-state view: the view that is shown for the state.
 */
interface IStateView {
    fun getContentView(): View?
}
