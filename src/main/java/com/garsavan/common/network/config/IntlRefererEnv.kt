/*
 * Supplies fixed referer URLs for the test, pre, online and dev environments.
 * NetConfig.getRefererEnv falls back to this class when no IMSRefererEnv service is registered.
 */
package com.garsavan.common.network.config

import com.garsavan.network.IMSRefererEnv

class IntlRefererEnv : IMSRefererEnv {
    override fun buildTestReferer(): String {
        return "https://referer-test.platform.example/"
    }

    override fun buildPreReferer(): String {
        return "https://referer-pre.platform.example/"
    }

    override fun buildOnlineReferer(): String {
        return "https://www.customer.example/"
    }

    override fun buildDevReferer(): String {
        return "https://referer-dev.platform.example/"
    }
}
