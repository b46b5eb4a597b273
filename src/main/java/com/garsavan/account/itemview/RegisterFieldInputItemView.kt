/*
 * Binds an input row of the register list by putting its LoginEditTextView back into a blank,
 * read-only state on every bind. The reset clears text and hint, turns off password style, hides
 * the start text and drop-down icon, and installs click handlers that do nothing.
 */
package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsavan.account.itemview.bean.FieldItem
import com.garsavan.account.widget.LoginEditTextView
import com.garsavan.profile.databinding.ItemViewFieldEdittextBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class RegisterFieldInputItemView : ItemViewBindingDelegate<FieldItem, ItemViewFieldEdittextBinding>() {
    override fun onBindViewHolder(holder: ItemViewBindingDelegate.ViewHolder<ItemViewFieldEdittextBinding>, item: FieldItem) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the pool it reuses
        // for other items.
        holder.setIsRecyclable(false)
        holder.binding.inputView.apply {
            setText("")
            setHintText("")
            showPasswordStyle(false,false)
            setStartTextVisible(false)
            setDropDownIconVisible(false)
            setEditable(false)

            setOnEditTextClickListener { }
            setOnDropDownMenuClickListener { }

            // The listener is registered under the key fieldItemKey, and an event reported with
            // any other key returns at once.
            addFocusListener("fieldItemKey",object : LoginEditTextView.OnFocusChangeListener{
                override fun onFocusChanged(key: String, v: View, hasFocus: Boolean) {
                    when {
                        key != "fieldItemKey" -> return
                    }
                }
            })
        }
    }

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewFieldEdittextBinding {
        return ItemViewFieldEdittextBinding.inflate(LayoutInflater.from(context),parent,false)
    }

}
