/*
 * Supplies the merchant REST API hosts for each environment tier and is registered under IMSEnv
 * through AutoService for ServiceLoader discovery. The pre and test tiers return the same host,
 * and every value ends in a slash.
 */
package com.garsavan.stg.merchant.network

import com.google.auto.service.AutoService
import com.garsavan.network.IMSEnv

@AutoService(IMSEnv::class)
class MerchantNetEnv : IMSEnv{
    override fun buildOnlineHost(): String {
        return "https://rest-mht.show-site.example/" //线上正式地址
    }

    override fun buildPreHost(): String {
        return "https://pre-stg-platform.corp-internal.example/"
    }

    override fun buildTestHost(): String {
        return "https://pre-stg-platform.corp-internal.example/"
    }

    override fun buildDevHost(): String {
        return "https://stg-platform.platform-dev.example/"
    }
}
