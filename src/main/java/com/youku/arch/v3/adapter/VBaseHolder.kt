package com.youku.arch.v3.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.event.EventHandler
import com.youku.arch.v3.view.render.GenericRenderConfig

/**
 * ViewHolder bound to one IItem and its page context; it receives events through onMessage, which
 * by default reports them as not handled. removeComponent posts removal of the item's component
 * from its module to the UI thread. removeItem posts removal of the item from its component to the
 * loader thread. Both do nothing when item is null and otherwise need pageContext set first.
 * recycle, onViewAttached and onViewDetached are empty hooks that VBaseAdapter calls.
 */
abstract class VBaseHolder<D : IItem<ItemValue>, CONFIG : GenericRenderConfig> protected constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView), EventHandler {

    var item: IItem<ItemValue>? = null
    var context: Context? = null
    lateinit var pageContext: IContext

    /**
     * 绑定数据
     */
    abstract fun bindData()

    abstract fun releaseView()

    override fun onMessage(type: String, data: Map<String, Any?>): Boolean {
        return false
    }

    fun removeComponent() {
        item?.component?.let {
            pageContext.runOnUIThread {
                it.module?.removeComponent(it)
            }
        }
    }

    fun removeItem() {
        item?.apply {
            pageContext.runOnLoaderThread {
                component.removeItem(this)
            }
        }
    }

    open fun recycle() {

    }

    open fun onViewAttached() {

    }

    open fun onViewDetached() {

    }
}
