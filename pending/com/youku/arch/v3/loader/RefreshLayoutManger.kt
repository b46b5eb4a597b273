/*
 * Forwards loading callbacks to the RefreshLayout held in refreshLayout, and every call is
 * null-safe, so nothing happens until a layout is assigned. Finish, cancel, error and success all
 * call j, while content shown or hidden goes through updateLayoutState.
 */
package com.youku.arch.v3.loader

import com.scwang.smartrefresh.layout.api.RefreshLayout

class RefreshLayoutManger : ILoadingViewListener {

    var refreshLayout: RefreshLayout? = null

    companion object

    override fun onLoadingStart() {

    }

    override fun onLoadingEnd() {

    }

    override fun onLoadFinished() {
        refreshLayout?.j()
    }

    override fun onResponseEmpty() {
        // An empty response takes the error path, so it ends the same way as onLoadError.
        onLoadError("response fails or is null")
    }

    override fun onLoadCancelled() {
        refreshLayout?.j()
    }

    override fun onLoadFailed(reason: String?) {
        refreshLayout?.h(false)
    }

    override fun onContentShown() {
        updateLayoutState(false)
    }

    override fun onContentHidden() {
        updateLayoutState(true)
    }

    override fun onSuccess() {
        refreshLayout?.j()
        refreshLayout?.k(true)
    }

    override fun onLoadError(reason: String?) {
        refreshLayout?.j()
    }

    /**
     * When showEmpty is true this calls e, then passes false to k, 53f to d and true to a; when
     * false it calls g and b, then passes true, 63f and false.
     */
    fun updateLayoutState(showEmpty: Boolean) {
        if (showEmpty) {
            refreshLayout?.e()
        } else {
            refreshLayout?.g()
            refreshLayout?.b()
        }
        refreshLayout?.k(!showEmpty)
        if (showEmpty) {
            refreshLayout?.d(53f)
        } else {
            refreshLayout?.d(63f)
        }
        refreshLayout?.a(showEmpty)
    }
}
