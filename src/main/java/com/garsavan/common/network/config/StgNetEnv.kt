/*
 * Supplies fixed API base URLs for each environment, and NetConfig.buildBasicUrl chooses among
 * them.
 */
package com.garsavan.common.network.config

import com.google.auto.service.AutoService
import com.garsavan.network.IMSEnv

/**
 * AutoService writes the service entry that lets ServiceLoader in NetConfig.getNetEnv find this
 * class.
 */
@AutoService(IMSEnv::class)
class StgNetEnv : IMSEnv {

    override fun buildTestHost(): String {
        return "https://api-test.internal.example/"
    }

    override fun buildPreHost(): String {
        return "https://api-c.app.example/"
    }

    override fun buildOnlineHost(): String {
        return "https://api.app.example/"
    }

    override fun buildDevHost(): String {
        return "https://api-dev.internal.example/"
    }
}
