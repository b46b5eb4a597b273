/*
 * Marks and reads a single process-wide flag that says page data must be reloaded.
 */
package com.garsavan.common.network.proxycheck

/**
 * Whether the pages' data must be reloaded, e.g. after the network was lost.
 */
interface IMSLazyState {
    fun setDataNeedRefresh(needRefresh: Boolean)

    fun isDataNeedRefresh(): Boolean
}

/**
 * The app's [IMSLazyState]: one flag for the whole process, found through ServiceLoader.
 */
class IMSLazyStateImpl : IMSLazyState {
    override fun setDataNeedRefresh(needRefresh: Boolean) {
        dataNeedRefresh = needRefresh
    }

    override fun isDataNeedRefresh(): Boolean = dataNeedRefresh

    private companion object {
        @Volatile
        var dataNeedRefresh = false
    }
}
