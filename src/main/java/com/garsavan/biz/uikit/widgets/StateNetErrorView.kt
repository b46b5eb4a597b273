/*
 * A page-state placeholder for network errors that inflates the shared placeholder layout with the
 * network-error image and text. showContent and showError do nothing. getContentView returns this
 * view until setContentView replaces it, and returns null after setContentView(null).
 */
package com.garsavan.biz.uikit.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garsavan.basic.language.getTextByResId
import com.garsavan.biz_uikit.R
import com.garsavan.biz_uikit.databinding.ViewStateViewCommonPlaceholdBinding
import com.garsavan.uikit.ui.page.pagestate.IPageStateView

class StateNetErrorView(context: Context) :
    ConstraintLayout(context), IPageStateView {

    private var contentView: View? = null

    init {
        val binding =
            ViewStateViewCommonPlaceholdBinding.inflate(LayoutInflater.from(context), this, true)
        binding.placeholderImage.setImageResource(R.drawable.view_state_net_error)
        binding.placeholderText.text = com.garsavan.resource.R.string.view_state_net_error.getTextByResId()
        // Defaults the reported content view to this placeholder itself.
        contentView = this
    }

    override fun showContent() {
    }

    override fun showError() {
    }

    override fun getContentView(): View? {
        return contentView
    }

    fun setContentView(view: View?) {
        contentView = view
    }
}
