/*
 * Binds the error placeholder row with a warning icon, the default error text and a visible retry
 * button. A retry click calls the callback given to the constructor; in the agreement sheet that
 * callback reloads the list.
 */
package com.garsavan.account.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsavan.account.itemview.bean.FieldProtocolEmptyItem
import com.garsavan.basic.language.getTextByResId
import com.garsavan.biz_uikit.R
import com.garsavan.biz_uikit.databinding.ViewStateViewCommonPlaceholdBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class ProtocolEmptyItemView(
    /**
     * 点击重试的回调
     */
    val onRetryClick: () -> Unit,
) : ItemViewBindingDelegate<FieldProtocolEmptyItem, ViewStateViewCommonPlaceholdBinding>() {

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ViewStateViewCommonPlaceholdBinding {
        return ViewStateViewCommonPlaceholdBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(holder: ViewHolder<ViewStateViewCommonPlaceholdBinding>, item: FieldProtocolEmptyItem) {
        holder.binding.placeholderImage.setImageResource(R.drawable.icon_error_warning)
        holder.binding.placeholderText.setText(com.garsavan.resource.R.string.MZ_DEFAULT_ERROR.getTextByResId())
        holder.binding.retryButton.visibility = View.VISIBLE
        // The listener is set again on every bind, so a recycled holder always calls this
        // delegate's callback.
        holder.binding.retryButton.setOnClickListener { onRetryClick() }
    }
}
