/*
 * Names only the api/agreement/detail path, parameterized with ProtocolBean, and declares no
 * fields of its own.
 */
package com.garsavan.account.repo.request.register

import com.garsavan.account.repo.response.register.ProtocolBean
import com.garsavan.network.DoloresBasicRequest

class RegisterProtocolRequest : DoloresBasicRequest<ProtocolBean>() {

    override val apiPath: String
        get() = "api/agreement/detail"
}
