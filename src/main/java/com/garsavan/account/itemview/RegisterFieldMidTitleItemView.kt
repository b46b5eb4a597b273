/*
 * Shows a section title inside the register list. The layout is inflated once for each holder, and
 * each bind writes FieldMidTitleItem.title into its text view. The class keeps no state of its
 * own, so one instance can serve every title row.
 */
package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garsavan.account.itemview.bean.FieldMidTitleItem
import com.garsavan.profile.databinding.ItemViewFieldMidTitleBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class RegisterFieldMidTitleItemView : ItemViewBindingDelegate<FieldMidTitleItem, ItemViewFieldMidTitleBinding>() {

    override fun onBindViewHolder(holder: ItemViewBindingDelegate.ViewHolder<ItemViewFieldMidTitleBinding>, item: FieldMidTitleItem) {
        // The title is set on every bind, so a recycled holder never shows an earlier one.
        holder.binding.tvTitle.text = item.title
    }

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewFieldMidTitleBinding {
        return ItemViewFieldMidTitleBinding.inflate(LayoutInflater.from(context),parent,false)
    }

}
