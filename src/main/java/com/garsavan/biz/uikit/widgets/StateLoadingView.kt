/*
 * A loading placeholder that spins its progress icon from 0 to 360 degrees, restarting forever.
 * The animator is built lazily on first use. showError starts the spin and showContent cancels it.
 * Either call creates the animator if it does not exist yet. getContentView returns this view
 * until setContentView replaces it.
 */
package com.garsavan.biz.uikit.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.garsavan.biz_uikit.databinding.ViewStateViewLoadingBinding
import com.garsavan.uikit.ui.page.pagestate.IPageStateView

class StateLoadingView(context: Context) :
    RelativeLayout(context), IPageStateView {

    val binding = ViewStateViewLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept as a public Lazy so callers can ask isInitialized() without creating the animator.
     */
    val loadingAnimLazy = lazy { ObjectAnimator.ofFloat(binding.loadingProgressIcon, "rotation", 0f, 360f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
    } }
    private val loadingAnim: ObjectAnimator by loadingAnimLazy
    private var contentView: View? = this

    override fun showContent() {
        loadingAnim.cancel()
    }

    override fun showError() {
        loadingAnim.start()
    }

    override fun getContentView(): View? {
        return contentView
    }

    fun setContentView(view: View?) {
        contentView = view
    }
}
