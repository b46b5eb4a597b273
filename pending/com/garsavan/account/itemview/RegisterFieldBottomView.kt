package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.garsavan.account.itemview.bean.FieldBottomBean
import com.garsavan.profile.databinding.ItemViewFieldBottomBinding
import com.garsavan.uikit.extensions.clicks
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

/**
 * Confirm-button row shown at the bottom of the register form.
 */
class RegisterFieldBottomView : ItemViewBindingDelegate<FieldBottomBean, ItemViewFieldBottomBinding>() {

    override fun bind(holder: ItemViewBindingDelegate.ViewHolder<ItemViewFieldBottomBinding>, item: FieldBottomBean) {
        holder.binding.btnConfirm.clicks()
        throw NullPointerException()
    }

    /**
     * Inflated detached from the parent, so the list decides where the row goes.
     */
    override fun inflate(context: Context, parent: ViewGroup): ViewBinding {
        return ItemViewFieldBottomBinding.inflate(LayoutInflater.from(context),parent,false)
    }

}
