/*
 * Carries email, mobile, country area code and msgCode for api/user/findPass; all four start null,
 * and the type parameter is JsonObject.
 */
package com.garsavan.account.repo.request.register

import com.google.gson.JsonObject
import com.garsavan.network.DoloresBasicRequest

class PwdFindRequest : DoloresBasicRequest<JsonObject>() {

    var email: String? = null
    var mobile: String? = null
    var countryAreaCode: String? = null
    var msgCode: String? = null

    companion object {}

    override val apiPath: String
        get() = "api/user/findPass"
}
