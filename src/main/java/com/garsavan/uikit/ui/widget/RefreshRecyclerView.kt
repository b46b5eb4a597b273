/*
 * Combines a SwipeRefreshLayout and a RecyclerView from one inflated layout and wraps every
 * adapter in a FooterAdapterWrapper so footer text can be set. Pull-to-refresh gestures go through
 * one stored listener, which setOnRefreshListener can replace at any time. setRefreshing drives
 * the spinner from outside. setFooterText reaches only the current wrapper and does nothing until
 * setAdapter has been called.
 */
package com.garsavan.uikit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garsavan.uikit.databinding.WidgetRefreshRecyclerViewBinding
import com.garsavan.uikit.ui.widget.adapter.FooterAdapterWrapper

class RefreshRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding =
        WidgetRefreshRecyclerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var refreshListener: (() -> Unit)? = null
    private var footerAdapter: FooterAdapterWrapper<*>? = null

    init {
        // Registered once and reads refreshListener when a refresh fires, so a listener set later
        // is still used and a null one leaves the gesture ignored.
        binding.swipeRefreshLayout.setOnRefreshListener { refreshListener?.invoke() }
    }

    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // The cast lets any adapter be wrapped. Each call builds a new wrapper and replaces the
        // old one, so footer text set on the old wrapper stays with it.
        val wrapper = FooterAdapterWrapper<RecyclerView.ViewHolder>(
            adapter as RecyclerView.Adapter<RecyclerView.ViewHolder?>
        )
        footerAdapter = wrapper
        binding.recyclerView.adapter = wrapper
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        binding.recyclerView.layoutManager = layoutManager
    }

    /**
     * 设置刷新监听器
     *
     * @param listener 刷新监听器
     */
    fun setOnRefreshListener(listener: () -> Unit) {
        this.refreshListener = listener
    }

    fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * 设置底部文字
     *
     * @param text 底部文字
     */
    fun setFooterText(text: String) {
        footerAdapter?.setFooterText(text)
    }

    /**
     * Exposes the inner views for settings this class does not wrap.
     */
    fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }
}
