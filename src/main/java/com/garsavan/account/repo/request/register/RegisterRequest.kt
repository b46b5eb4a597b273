/*
 * Gathers sign-up data for api/user/registerSetPass: contact details, password, region, personal
 * details, protocol types and msgCode. create fills only area code, phone, optional email and
 * password, so every other field keeps its default until the caller sets it on the returned
 * object.
 */
package com.garsavan.account.repo.request.register

import com.garsavan.account.repo.request.Mtee3Param
import com.garsavan.account.repo.request.SignParam
import com.garsavan.common.account.UserInfo
import com.garsavan.network.DoloresBasicRequest

/**
 * The constructor is private, so callers build one with [create].
 */
class RegisterRequest private constructor() : DoloresBasicRequest<UserInfo>() {

    var provinceId: String? = null
    var cityId: String? = null
    var countryAreaCode: String? = null

    var loginPass: String? = null
    var userName: String? = null

    var userSex: Int? = null
    var userEmail: String? = null
    var userTel: String? = null

    /**
     * Unlike the nullable fields, both tokens start non-null: serviceToken as an empty string and
     * channelToken as "1".
     */
    var serviceToken: String = ""
    var channelToken: String = "1"

    var firstName: String? = null
    var lastName: String? = null
    var userBirthday: String? = null
    var nationalityId: String? = null
    var countryId: String? = null
    var userAddress: String? = null
    var protocolTypes: List<String>? = null

    var msgCode: String? = null

    /**
     * These two start as Mtee3Param.empty() and SignParam.create(), the latter with empty scene,
     * sessionId, sig and token, so both are non-null unless reassigned.
     */
    var mtee3Param: Mtee3Param? = Mtee3Param.empty()

    var signParam: SignParam? = SignParam.create()

    companion object {
        /** The request for contacts that passed api/user/validateUser, with the password to set. */
        fun create(countryAreaCode: String, userTel: String, userEmail: String?, loginPass: String): RegisterRequest {
            val request = RegisterRequest()
            request.countryAreaCode = countryAreaCode
            request.userTel = userTel
            request.userEmail = userEmail
            request.loginPass = loginPass
            return request
        }
    }

    override val apiPath: String
        get() = "api/user/registerSetPass"
}
