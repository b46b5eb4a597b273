/*
 * Carries the contact details, password, msgCode, verifyCodeList and tokens for
 * api/user/validateUser; the strings start empty and the list starts null.
 */
package com.garsavan.account.repo.request.register

import com.garsavan.account.repo.request.Mtee3Param
import com.garsavan.account.repo.request.SignParam
import com.garsavan.network.DoloresBasicRequest

class RegisterValidateUserRequest : DoloresBasicRequest<Boolean>() {

    var userEmail: String? = ""
    var loginPass: String? = ""
    var countryAreaCode: String? = ""
    var userTel: String? = ""
    var msgCode: String? = ""
    var serviceToken: String? = ""
    var channelToken: String? = ""
    var verifyCodeList: List<VerifyCode>? = null
    /**
     * mtee3Param and signParam start filled from Mtee3Param.empty() and SignParam.create() rather
     * than null.
     */
    var mtee3Param: Mtee3Param? = Mtee3Param.empty()

    var signParam: SignParam? = SignParam.create()

    companion object {}

    override val apiPath: String
        get() = "api/user/validateUser"
}
