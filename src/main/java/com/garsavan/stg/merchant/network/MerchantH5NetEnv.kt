/*
 * Supplies the merchant H5 hosts, one fixed base URL for each of the online, pre, test and dev
 * tiers. AutoService registers it so that a ServiceLoader lookup of IMSH5Env can find it.
 */
package com.garsavan.stg.merchant.network

import com.google.auto.service.AutoService
import com.garsavan.network.IMSH5Env

@AutoService(IMSH5Env::class)
class MerchantH5NetEnv : IMSH5Env {

    override fun buildOnlineHost(): String {
        return "https://mht.show-site.example/"
    }

    override fun buildPreHost(): String {
        return "https://pre-mht.h5-site.example/"
    }

    override fun buildTestHost(): String {
        return "https://pre-mht-test.h5-site.example/"
    }

    override fun buildDevHost(): String {
        return "https://pre-mht-dev.h5-site.example/"
    }
}
