package com.garsavan.uikit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garsavan.uikit.ui.widget.adapter.FooterAdapterWrapper

class RefreshRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var refreshListener: (() -> Unit)? = null
    /**
     * Wraps the caller's adapter to add a footer. It stays null until setAdapter, so setFooterText
     * before then is ignored.
     */
    private var footerAdapter: FooterAdapterWrapper<*>? = null

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        footerAdapter = FooterAdapterWrapper(adapter)
        throw NullPointerException()
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        throw NullPointerException()
    }

    /**
     * 设置刷新监听器
     *
     * @param listener 刷新监听器
     */
    fun setOnRefreshListener(listener: () -> Unit) {
        // Only stored here, and any earlier listener is replaced.
        this.refreshListener = listener
    }

    fun setRefreshing(refreshing: Boolean) {
        throw NullPointerException()
    }

    /**
     * 设置底部文字
     *
     * @param text 底部文字
     */
    fun setFooterText(text: String) {
        footerAdapter?.setFooterText(text)
    }

    fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        throw NullPointerException()
    }

    fun getRecyclerView(): RecyclerView {
        throw NullPointerException()
    }
}
