package com.garsavan.stg.merchant.startup

import android.content.Context
import com.garsavan.basic.APPClient
import com.garsavan.common.h5windvane.STGMH5PluginRegister
import com.garsavan.web.h5container.WindVaneFacade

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
        STGMH5PluginRegister.registerPlugins()
    }
}
