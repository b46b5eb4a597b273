/*
 * Adapter for a component's items: views are inflated from per-type layout config and wrapped in
 * holder classes built by reflection, and each bind gives the holder its item and both contexts
 * before asking it to bind data.
 */
package com.youku.arch.v3.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.LayoutHelper
import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.view.render.GenericRenderConfig

/**
 * Adapter of a component's items: each view type's layout and holder class come from its
 * [ViewTypeConfig]; a holder takes its item view in its constructor.
 */
open class VDefaultAdapter : VBaseAdapter<IItem<ItemValue>, VBaseHolder<IItem<ItemValue>, GenericRenderConfig>>() {
    /**
     * Filled by the caller and keyed by view type; a type missing here makes getValue in
     * onCreateViewHolder throw NoSuchElementException.
     */
    val viewTypeConfigs = HashMap<Int, ViewTypeConfig>()

    override fun onCreateLayoutHelper(): LayoutHelper = layoutHelper

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VBaseHolder<IItem<ItemValue>, GenericRenderConfig> {
        val config = viewTypeConfigs.getValue(viewType)
        // attachToRoot is false because the RecyclerView adds the holder's view itself; the parent
        // only supplies layout params.
        val view = LayoutInflater.from(parent.context).inflate(config.layoutResId!!, parent, false)
        // The holder class needs a public constructor taking just a View, and both layoutResId and
        // viewHolderClass must be set or the !! throws.
        return config.viewHolderClass!!.getConstructor(View::class.java).newInstance(view)
            as VBaseHolder<IItem<ItemValue>, GenericRenderConfig>
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VBaseHolder<IItem<ItemValue>, GenericRenderConfig>, position: Int) {
        holder.item = items!![position] as IItem<ItemValue>
        holder.context = context
        holder.pageContext = pageContext
        holder.bindData()
    }
}
