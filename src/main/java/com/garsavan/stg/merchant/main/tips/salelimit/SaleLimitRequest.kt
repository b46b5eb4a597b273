/*
 * Defines a module-internal request, typed on SaleLimitBean, whose apiPath getter returns the
 * deposit-status endpoint.
 */
package com.garsavan.stg.merchant.main.tips.salelimit

import com.garsavan.network.DoloresBasicRequest

internal class SaleLimitRequest : DoloresBasicRequest<SaleLimitBean>() {
    companion object {}

    override val apiPath: String
        get() = "api/merchant/my/queryDepositStatus"
}
