/*
 * Adds showError and showContent to IStateView for views that switch a page's display.
 */
package com.garsavan.uikit.ui.page.pagestate

import com.youku.arch.v3.page.state.IStateView

interface IPageStateView: IStateView {
    fun showError()
    fun showContent()
}
