/*
 * Starts the H5 container: WindVane is initialised for this app's client first, then the app's URL
 * handler and bridge plugins are installed. init has no try block, so any exception here reaches
 * create's caller.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context
import android.taobao.windvane.webview.IWVWebView
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.APPClient
import com.garsavan.common.h5windvane.STGMH5PluginRegister
import com.garsavan.web.h5container.WindVaneFacade
import com.galvemex.android.h5container.GalveMexH5Container

/**
 * H5 container start-up: WindVane with this app's client, then the app's own bridge plugins.
 */
class H5ContainerStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        init(context)
        return "H5ContainerStartUp"
    }

    fun init(context: Context) {
        WindVaneFacade.init(context, APPClient.STGM)
        // A page's non-http links (hkt://native/<route>) go to the app's navigator.
        GalveMexH5Container.urlHandler = object : GalveMexH5Container.NavHandler {
            override fun handleUrl(context: Context, url: String, fromOverrideUrlLoading: Boolean, webView: IWVWebView?) {
                // Every URL handed here is passed to a new navigator as its sub-action, whether or
                // not it came from overrideUrlLoading.
                NavigatorProxy.newHandler(context).withSubAction(url).navigate(null)
            }

            override fun shouldOverrideUrlLoading(context: Context, url: String, webView: IWVWebView): Boolean = false
        }
        STGMH5PluginRegister.registerPlugins()
    }
}
