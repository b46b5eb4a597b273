package com.youku.arch.v3.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.event.EventHandler
import com.youku.arch.v3.view.render.GenericRenderConfig

abstract class VBaseHolder<D : IItem<ItemValue>, CONFIG : GenericRenderConfig> protected constructor() :
    RecyclerView.ViewHolder(null), EventHandler {

    var item: IItem<ItemValue>? = null
    var context: Context? = null
    lateinit var pageContext: IContext

    /**
     * 绑定数据
     */
    abstract fun bindData()

    abstract fun releaseView()

    /**
     * By default no message type is handled.
     */
    override fun onMessage(type: String, data: Map<*, *>?): Boolean {
        return false
    }

    /**
     * Does nothing when there is no item or component. Otherwise the removal is posted to the UI
     * thread.
     */
    fun removeComponent() {
        item?.getComponent()?.let {
            pageContext.runOnUIThread {
                it.getModule().removeComponent(it)
            }
        }
    }

    /**
     * Runs on the loader thread of the item's own page context, not this holder's pageContext.
     */
    fun removeItem() {
        item?.apply {
            getPageContext().runOnLoaderThread {
                getComponent().removeItem(this)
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
