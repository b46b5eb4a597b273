/*
 * Binds a FieldTitleItem to a list row by inflating the title layout and copying the item's title
 * into its text view.
 */
package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garsavan.account.itemview.bean.FieldTitleItem
import com.garsavan.profile.databinding.ItemViewFieldTitleBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class RegisterFieldTitleItemView : ItemViewBindingDelegate<FieldTitleItem, ItemViewFieldTitleBinding>() {

    override fun onBindViewHolder(holder: ViewHolder<ItemViewFieldTitleBinding>, item: FieldTitleItem) {
        holder.binding.titleView.text = item.title
    }

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewFieldTitleBinding {
        // attachToRoot is false because the list adds the row to parent itself, while inflating
        // against parent still applies its layout params.
        return ItemViewFieldTitleBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
