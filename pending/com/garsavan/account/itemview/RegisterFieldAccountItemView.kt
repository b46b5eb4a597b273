package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.garsavan.account.itemview.bean.FieldAccountItem
import com.garsavan.profile.databinding.ItemViewFieldAccountBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

/**
 * One account row of the register form, showing the item's phone and email.
 */
class RegisterFieldAccountItemView:ItemViewBindingDelegate<FieldAccountItem, ItemViewFieldAccountBinding>() {
    override fun bind(holder: ItemViewBindingDelegate.ViewHolder<ItemViewFieldAccountBinding>, item: FieldAccountItem) {
        holder.binding.tvAccountPhone.text = item.phone
        holder.binding.tvAccountEmail.text = item.email
    }

    /**
     * Inflated detached from the parent; the list attaches the row itself.
     */
    override fun inflate(context: Context, parent: ViewGroup): ViewBinding {
        return ItemViewFieldAccountBinding.inflate(LayoutInflater.from(context),parent,false)
    }
}
