/*
 * Wraps another RecyclerView adapter, forwarding its item count, view types, view creation and
 * binding, and relaying each change event it reports as a change of this adapter. A footer row is
 * created only when the wrapped adapter itself reports the reserved view type for a position, so
 * the wrapper adds no extra item. Text passed to setFooterText is stored here, written into footer
 * holders at bind time, and made visible by a full refresh.
 */
package com.garsavan.uikit.ui.widget.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garsavan.uikit.R

/**
 * 包装RecyclerView.Adapter，viewType为Int.MAX_VALUE时创建加载更多Footer
 */

class FooterAdapterWrapper<VH : RecyclerView.ViewHolder?>(private val wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Text shown in the footer row; null leaves the layout's own text.
     */
    private var footerText: String? = null

    init {
        // The observer is registered once at construction, so a position reported by the wrapped
        // adapter is the same position in this adapter.
        wrappedAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int,
                payload: Any?
            ) {
                notifyItemRangeChanged(positionStart, itemCount, payload)
            }
        })
    }

    override fun getItemCount(): Int {
        // No footer slot is added: the count equals the wrapped count, so the footer has to be one
        // of the wrapped adapter's own positions.
        return wrappedAdapter.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return wrappedAdapter.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A footer holder gets the stored text first and is then still passed to the wrapped
        // adapter, which binds every position, including the footer one. A recycled footer keeps
        // the last text it was given.
        if (holder is FooterViewHolder) {
            footerText?.let { holder.footerText.text = it }
        }
        wrappedAdapter.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The footer layout is inflated with attachToRoot false because RecyclerView attaches item
        // views itself. Every other view type is created by the wrapped adapter.
        return if (viewType == ITEM_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_footer, parent, false)
            FooterViewHolder(view)
        } else {
            wrappedAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    fun setFooterText(text: String) {
        footerText = text
        // A full refresh rebinds the visible rows, which is how a footer already on screen picks
        // up the new text.
        notifyDataSetChanged()
    }

    /**
     * 初始化Footer对应的ViewHolder
     *
     * @param itemView Footer对应的视图
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        /**
         * The view is looked up once per holder, so the footer layout has to contain tv_footer.
         */
        val footerText: TextView = itemView.findViewById(R.id.tv_footer)!!
    }

    companion object {
        private const val ITEM_VIEW_TYPE = Int.MAX_VALUE
    }
}
