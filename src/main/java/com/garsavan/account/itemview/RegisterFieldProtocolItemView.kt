/*
 * Binds the agreement row: a description rendered from HTML, and a text view acting as a checkbox
 * whose glyph and selected state follow the item's checked flag. The flag is stored on the item
 * itself, so a tap survives rebinding and can be read from the list data afterwards.
 */
package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.garsavan.account.itemview.bean.FieldProtocolItem
import com.garsavan.profile.databinding.ItemViewFieldProtocolBinding
import com.garsavan.resource.R
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class RegisterFieldProtocolItemView:ItemViewBindingDelegate<FieldProtocolItem,ItemViewFieldProtocolBinding>() {
    override fun onBindViewHolder(holder: ItemViewBindingDelegate.ViewHolder<ItemViewFieldProtocolBinding>, item: FieldProtocolItem) {
        // A null protocolDesc becomes an empty string before HTML parsing, which leaves the
        // description blank.
        holder.binding.tvAgreement.setText(HtmlCompat.fromHtml(item.protocolDesc ?: "",HtmlCompat.FROM_HTML_MODE_LEGACY))
        holder.binding.cbAgreement.apply {
            setText(if (item.checked) R.string.icon_checked else R.string.icon_uncheck)
            isSelected = item.checked
        }
        holder.binding.tvAgreement.setOnClickListener { }
        // Flips the flag on the item first, then redraws the glyph and selection from it. For
        // example, false becomes true, so icon_checked is shown and isSelected is true.
        holder.binding.cbAgreement.setOnClickListener {
            item.checked = !item.checked
            holder.binding.cbAgreement.setText(if (item.checked) R.string.icon_checked else R.string.icon_uncheck)
            holder.binding.cbAgreement.isSelected = item.checked
        }
    }

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewFieldProtocolBinding {
        return ItemViewFieldProtocolBinding.inflate(LayoutInflater.from(context),parent,false)
    }

}
