/*
 * Defines the api/getCsrfToken request, typed by its base class to CsrTokenInfo.
 */
package com.garsavan.common.network.request

import com.garsavan.common.network.request.bean.CsrTokenInfo
import com.garsavan.network.DoloresBasicRequest

class CsrTokenRequest : DoloresBasicRequest<CsrTokenInfo>() {

    override
    val apiPath: String
        get() = "api/getCsrfToken"
}
