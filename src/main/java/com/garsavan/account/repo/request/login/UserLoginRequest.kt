/*
 * Holds the mobile, nation prefix, SMS code and SMS token for the api/smsLogin path; each starts
 * as an empty string rather than null.
 */
package com.garsavan.account.repo.request.login

import com.garsavan.common.account.UserInfo
import com.garsavan.network.DoloresBasicRequest

class UserLoginRequest : DoloresBasicRequest<UserInfo>() {
    var mobile: String? = ""
    var nationPrefix: String? = ""
    var smsCode: String? = ""
    var smsToken: String? = ""

    companion object {}

    override val apiPath: String
        get() = "api/smsLogin"
}
