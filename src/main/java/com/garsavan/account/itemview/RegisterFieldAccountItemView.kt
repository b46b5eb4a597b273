/*
 * Fills a register-list row with an account's phone and email. Each bind writes item.phone and
 * item.email into two text views of the inflated layout and replaces both texts, so a reused row
 * never keeps the values of a previous account.
 */
package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garsavan.account.itemview.bean.FieldAccountItem
import com.garsavan.profile.databinding.ItemViewFieldAccountBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class RegisterFieldAccountItemView:ItemViewBindingDelegate<FieldAccountItem, ItemViewFieldAccountBinding>() {
    override fun onBindViewHolder(holder: ItemViewBindingDelegate.ViewHolder<ItemViewFieldAccountBinding>, item: FieldAccountItem) {
        holder.binding.tvAccountPhone.text = item.phone
        holder.binding.tvAccountEmail.text = item.email
    }

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewFieldAccountBinding {
        return ItemViewFieldAccountBinding.inflate(LayoutInflater.from(context),parent,false)
    }
}
