package com.garsavan.account.repo.request.register

import com.garsavan.account.repo.request.Mtee3Param
import com.garsavan.account.repo.request.SignParam
import com.garsavan.common.account.UserInfo
import com.garsavan.network.DoloresBasicRequest

/**
 * The constructor is private, so no code outside this class can create an instance.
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
     * serviceToken defaults to empty, while channelToken defaults to "1".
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
     * Defaults to an empty placeholder object rather than null.
     */
    var mtee3Param: Mtee3Param? = Mtee3Param.empty()

    /**
     * Defaults to an empty SignParam rather than null.
     */
    var signParam: SignParam? = SignParam.create()

    companion object {}

    override val apiPath: String
        get() = "api/user/registerSetPass"
}
