/*
 * Checks the hosts NetConfig returns for this build, and that a request's httpRequest is
 * buildBasicUrl followed by its apiPath.
 */
package com.garsavan.common.network

import com.garsavan.common.network.config.NetConfig
import com.garsavan.network.DoloresBasicRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetConfigTest {
    private class DepositRequest : DoloresBasicRequest<Any>() {
        override val apiPath = "api/merchant/my/queryDepositStatus"
    }

    @Test
    fun releaseBuildUsesTheMerchantOnlineHostsRegisteredForServiceLoader() {
        val config = NetConfig.getDoloresNetConfig()
        assertEquals("https://rest-mht.show-site.example/", config.buildBasicUrl())
        assertEquals("rest-mht.show-site.example", config.buildBasicHost())
        assertEquals("https://mht.show-site.example/", config.buildH5BasicUrl())
        assertEquals(
            "https://rest-mht.show-site.example/api/merchant/my/queryDepositStatus",
            DepositRequest().httpRequest
        )
    }
}
