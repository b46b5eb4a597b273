/*
 * Declares no fields of its own and only names the api/user/loginOff path.
 */
package com.garsavan.account.repo.request.login

import com.garsavan.network.DoloresBasicRequest

class LogoutRequest : DoloresBasicRequest<String>() {

    override val apiPath: String
        get() = "api/user/loginOff"
}
