/*
 * Ties a network status listener to a lifecycle owner. On create it registers a listener that
 * marks lazy-state data as needing a refresh whenever the network disconnects. On destroy it
 * unregisters that same listener.
 */
package com.garsavan.common.network.proxycheck

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.NetworkUtils
import com.garsavan.basic.utils.blankj.ext.NetworkStatusListener

class NetProxyObserver : DefaultLifecycleObserver {

    private var networkListener: NetworkStatusListener? = null
    private val lazyState by lazyService<IMSLazyState>()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        networkListener = NetworkStatusListener {
            onNetworkDisconnected = {
                lazyState.setDataNeedRefresh(true)
            }
        }
        networkListener?.let {
            NetworkUtils.registerNetworkStatusChangedListener(it)
        }
    }

    /**
     * This unregisters the instance stored in onCreate, so onCreate must run before onDestroy for
     * anything to be removed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        networkListener?.let {
            NetworkUtils.unregisterNetworkStatusChangedListener(it)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }
}
