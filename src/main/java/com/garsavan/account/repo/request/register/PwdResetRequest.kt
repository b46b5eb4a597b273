/*
 * Carries the new password for api/user/findPassCheck; pwdStrength defaults to 0 when omitted.
 */
package com.garsavan.account.repo.request.register

import com.garsavan.network.DoloresBasicRequest

class PwdResetRequest(val newPass: String, val pwdStrength: Int = 0) :
    DoloresBasicRequest<Boolean>() {

    override val apiPath: String
        get() = "api/user/findPassCheck"
}
