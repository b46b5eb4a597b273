/*
 * Lets MultiType delegates build rows from view bindings: onCreateViewHolder asks the subclass for
 * a binding and wraps it in a ViewHolder.
 */
package com.garsavan.uikit.ui.component.multitype

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewDelegate

/**
 * MultiType row delegate whose row is a view binding: the subclass creates the binding and fills
 * it for each item; the holder keeps the binding.
 */
abstract class ItemViewBindingDelegate<T, VB : ViewBinding> :
    ItemViewDelegate<T, ItemViewBindingDelegate.ViewHolder<VB>>() {

    abstract fun onCreateViewBinding(context: Context, parent: ViewGroup): VB

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder<VB> =
        ViewHolder(onCreateViewBinding(context, parent))

    /**
     * The binding's root becomes the holder's itemView, and the binding stays reachable for
     * filling in each item.
     */
    class ViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
