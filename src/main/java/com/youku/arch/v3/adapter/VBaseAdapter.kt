/*
 * Base for vlayout sub-adapters whose rows are IItem values: each row's view type comes from the
 * item's getType, and RecyclerView's recycle, attach and detach callbacks are passed on to the
 * matching VBaseHolder hooks. DiffCallBack lets DiffUtil compare the current items with a new
 * list, matching rows first by class and then by property. layoutHelper and pageContext are
 * lateinit and must be assigned before they are read.
 */
package com.youku.arch.v3.adapter

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.view.render.GenericRenderConfig
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Adapter base class
 */
abstract class VBaseAdapter<DATA : IItem<ItemValue>, VH : VBaseHolder<DATA, GenericRenderConfig>> :
    DelegateAdapter.Adapter<VH>() {

    private var itemCount: Int = 0
    lateinit var layoutHelper: LayoutHelper
    lateinit var pageContext: IContext
    var items: List<*>? = null
    var context: Context? = null

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Any position at or past the size of items, or any position while items is null, gives type
     * 0. Otherwise the element is cast to IItem and its getType is returned.
     */
    final override fun getItemViewType(position: Int): Int {
        return if (items?.size ?: 0 > position) {
            val item = items?.get(position)
            (item as IItem<*>).getType()
        } else {
            0
        }
    }

    /**
     * The holder's recycle hook runs before the base adapter handles the recycle.
     */
    override fun onViewRecycled(holder: VH) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    final override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    final override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    /**
     * Diffs the list passed in against oldList, the adapter's items when it was made. Positions are
     * taken to be within range for both lists.
     */
    inner class DiffCallBack<T : IItem<ItemValue>>(private val newList: List<*>?) : DiffUtil.Callback() {

        /**
         * This reference is taken when the callback is built, so assigning a new list to items
         * later does not change the old side of the diff.
         */
        private val oldList: List<*>? = items

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            var oldBean: IItem<ItemValue>? = null
            if (oldList != null) {
                oldBean = oldList[oldItemPosition] as IItem<ItemValue>?
            }
            var newBean: IItem<ItemValue>? = null
            if (newList != null) {
                newBean = newList[newItemPosition] as IItem<ItemValue>?
            }

            return if (oldBean != null && newBean != null) {
                // Two rows count as the same item when their runtime classes share a simple name,
                // for example two instances of one class at different positions. A null on either
                // side gives false.
                oldBean::class.java.simpleName == newBean::class.java.simpleName
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            var oldBean: IItem<ItemValue>? = null
            if (oldList != null) {
                oldBean = oldList[oldItemPosition] as IItem<ItemValue>?
            }
            var newBean: IItem<ItemValue>? = null
            if (newList != null) {
                newBean = newList[newItemPosition] as IItem<ItemValue>?
            }

            return if (oldBean != null && newBean != null) {
                // The contents match when the two property values are equal by equals. A null item
                // on either side gives false.
                oldBean.property == newBean.property
            } else {
                false
            }
        }

        override fun getOldListSize(): Int {
            // A null list is treated as empty, with size 0.
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Level {
        companion object
    }
}
