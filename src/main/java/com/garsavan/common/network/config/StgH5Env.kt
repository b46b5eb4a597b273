/*
 * Supplies fixed H5 base URLs for each environment, and NetConfig.buildH5BasicUrl chooses among
 * them.
 */
package com.garsavan.common.network.config

import com.google.auto.service.AutoService
import com.garsavan.network.IMSH5Env

/**
 * AutoService writes the service entry that lets ServiceLoader in NetConfig.getH5NetEnv find this
 * class.
 */
@AutoService(IMSH5Env::class)
class StgH5Env: IMSH5Env {
    override fun buildTestHost(): String {
        return "https://h5-test.platform.example/"
    }

    override fun buildPreHost(): String {
        return "https://h5-pre.platform.example/"
    }

    override fun buildOnlineHost(): String {
        return "https://web.app.example/"
    }

    override fun buildDevHost(): String {
        return "https://h5-dev.platform.example/"
    }
}
