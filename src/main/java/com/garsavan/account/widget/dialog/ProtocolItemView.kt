/*
 * Draws one agreement entry as a numbered title with a divider, an optional end label and an HTML
 * body. Every bind sets the visibility of each optional part on both branches, so a recycled row
 * does not keep state from its previous item.
 */
package com.garsavan.account.widget.dialog

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsavan.account.itemview.bean.FieldProtocolItem
import com.garsavan.profile.databinding.ItemViewProtocolBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class ProtocolItemView : ItemViewBindingDelegate<FieldProtocolItem, ItemViewProtocolBinding>() {

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewProtocolBinding {
        return ItemViewProtocolBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(holder: ViewHolder<ItemViewProtocolBinding>, item: FieldProtocolItem) {
        // For example, index 2 with description "Privacy" gives "2. Privacy"; a null or empty
        // description gives an empty title.
        val title = if (item.protocolDesc.isNullOrEmpty()) {
            ""
        } else {
            "${item.index}. ${item.protocolDesc}"
        }
        // An empty title hides both the title and the divider line below it.
        if (title.isEmpty()) {
            holder.binding.tvTitle.visibility = View.GONE
            holder.binding.hLine.visibility = View.GONE
        } else {
            holder.binding.tvTitle.visibility = View.VISIBLE
            holder.binding.hLine.visibility = View.VISIBLE
            holder.binding.tvTitle.text = title
        }
        holder.binding.label.visibility = if (item.isShowEndLabel) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The content is HTML. When it is null, tvContent is cleared on this bind.
        holder.binding.tvContent.text = null
        item.protocolContent?.let {
            // API 24 and above uses the legacy-mode Html.fromHtml; older versions use the
            // deprecated single-argument one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Legacy mode separates block-level elements with blank lines.
                holder.binding.tvContent.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                holder.binding.tvContent.text = Html.fromHtml(it)
            }
        }
    }
}
