/*
 * Shows the closing row of a register list and passes taps on its text view to the onConfirm
 * callback given to the constructor. Each bind sets a new listener that replaces the earlier one,
 * so one tap leads to exactly one onConfirm call.
 */
package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garsavan.account.itemview.bean.FieldBottomBean
import com.garsavan.profile.databinding.ItemViewFieldBottomBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class RegisterFieldBottomView(private val onConfirm: () -> Unit) : ItemViewBindingDelegate<FieldBottomBean, ItemViewFieldBottomBinding>() {

    override fun onBindViewHolder(holder: ItemViewBindingDelegate.ViewHolder<ItemViewFieldBottomBinding>, item: FieldBottomBean) {
        holder.binding.textView.setOnClickListener { onConfirm() }
    }

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewFieldBottomBinding {
        return ItemViewFieldBottomBinding.inflate(LayoutInflater.from(context),parent,false)
    }

}
