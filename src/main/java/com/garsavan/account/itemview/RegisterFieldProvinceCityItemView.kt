/*
 * Shows an item's province, city and district in three text views of one list row, and gives each
 * view its own click listener that carries the item and a position index.
 */
package com.garsavan.account.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.click.ProvinceCityClickListener
import com.garsavan.account.itemview.bean.FieldProvinceCityItem
import com.garsavan.profile.databinding.ItemViewFieldProvinceCityBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class RegisterFieldProvinceCityItemView :
    ItemViewBindingDelegate<FieldProvinceCityItem, ItemViewFieldProvinceCityBinding>() {

    override fun onBindViewHolder(
        holder: ViewHolder<ItemViewFieldProvinceCityBinding>,
        item: FieldProvinceCityItem
    ) {
        // A null region sets null text, which a TextView shows as empty, so a recycled row does
        // not keep the previous item's names.
        holder.binding.tvProvince.text = item.province?.n
        holder.binding.tvCity.text = item.city?.n
        holder.binding.tvDistrict.text = item.area?.n
        // Indexes 0, 1 and 2 stand for province, city and district, and each bind replaces the
        // listeners left over from the row's last item.
        holder.binding.tvProvince.setOnClickListener(ProvinceCityClickListener(item, 0))
        holder.binding.tvCity.setOnClickListener(ProvinceCityClickListener(item, 1))
        holder.binding.tvDistrict.setOnClickListener(ProvinceCityClickListener(item, 2))
    }

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewFieldProvinceCityBinding {
        return ItemViewFieldProvinceCityBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
