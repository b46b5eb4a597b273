package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.garsavan.account.itemview.bean.FieldMidTitleItem
import com.garsavan.profile.databinding.ItemViewFieldMidTitleBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

/**
 * Section title row placed between groups of form fields.
 */
class RegisterFieldMidTitleItemView : ItemViewBindingDelegate<FieldMidTitleItem, ItemViewFieldMidTitleBinding>() {

    override fun bind(holder: ItemViewBindingDelegate.ViewHolder<ItemViewFieldMidTitleBinding>, item: FieldMidTitleItem) {
        // The title is cleared on every bind; no field of the item is read.
        holder.binding.tvTitle.text = null
    }

    override fun inflate(context: Context, parent: ViewGroup): ViewBinding {
        return ItemViewFieldMidTitleBinding.inflate(LayoutInflater.from(context),parent,false)
    }

}
