/*
 * Wraps a page's content view in a FrameLayout and swaps it with state views. wrap must run first;
 * until it does, or when the manager is disabled, the show calls return at once. Each state view
 * is built on first use, added above the content in the same frame and kept for later switches.
 * The current state is tracked, so switching to the state already shown does nothing.
 */
package com.garsavan.biz.uikit.page

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garsavan.biz.uikit.widgets.StateEmptyView
import com.garsavan.biz.uikit.widgets.StateFailedView
import com.garsavan.biz.uikit.widgets.StateLoadingView
import com.garsavan.biz.uikit.widgets.StateNetErrorView
import com.garsavan.uikit.ui.page.pagestate.IPageStateView

/**
 * Switches a page between its content and the loading, empty, failed and network-error views,
 * which are laid over the content in one frame and created on first use.
 */
class PageStateManager(private val context: Context) {

    enum class State { CONTENT, LOADING, EMPTY, FAILED, NET_ERROR }

    /**
     * When false, [wrap] hands the content back unchanged and the show calls do nothing.
     */
    var enabled = true

    /**
     * When true, the page frame gets the theme's touch ripple as its background.
     */
    var enableBgRiple = true

    var state = State.CONTENT
        private set

    private var frame: FrameLayout? = null
    private var content: View? = null
    private val stateViews = HashMap<State, IPageStateView>()

    fun wrap(contentView: View?): View? {
        // A null content view or a disabled manager returns the input unchanged and keeps any
        // earlier frame.
        if (!enabled || contentView == null) return contentView
        val layout = FrameLayout(context)
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        layout.addView(contentView, MATCH, MATCH)
        if (enableBgRiple) {
            val value = TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                layout.setBackgroundResource(value.resourceId)
            }
        }
        frame = layout
        content = contentView
        // State views from an earlier frame are dropped so they are rebuilt in this one.
        stateViews.clear()
        state = State.CONTENT
        return layout
    }

    fun showContent() = show(State.CONTENT)
    fun showLoading() = show(State.LOADING)
    fun showEmpty() = show(State.EMPTY)
    fun showFailed() = show(State.FAILED)
    fun showNetError() = show(State.NET_ERROR)

    /**
     * A state view is told showError when it comes up and showContent when it goes away.
     */
    private fun show(target: State) {
        val layout = frame ?: return
        if (target == state) return
        // The outgoing view is hidden but kept for reuse.
        stateViews[state]?.let {
            it.showContent()
            it.getContentView()?.visibility = View.GONE
        }
        state = target
        content?.visibility = if (target == State.CONTENT) View.VISIBLE else View.GONE
        // Content needs no state view, so nothing is created for it.
        if (target == State.CONTENT) return
        val stateView = stateViews.getOrPut(target) {
            // Added after the content, so it is drawn above the content.
            create(target).also { layout.addView(it.getContentView(), MATCH, MATCH) }
        }
        stateView.getContentView()?.visibility = View.VISIBLE
        stateView.showError()
    }

    /**
     * CONTENT never reaches here because show returns before creating a view; the else branch
     * serves NET_ERROR.
     */
    private fun create(state: State): IPageStateView = when (state) {
        State.LOADING -> StateLoadingView(context)
        State.EMPTY -> StateEmptyView(context)
        State.FAILED -> StateFailedView(context)
        else -> StateNetErrorView(context)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
