/*
 * Names only the api/customerFieldSet/queryFieldSet path and is parameterized with a list of
 * RegisterFieldBean.
 */
package com.garsavan.account.repo.request.register

import com.garsavan.account.repo.response.register.RegisterFieldBean
import com.garsavan.network.DoloresBasicRequest

class RegisterQueryFieldRequest : DoloresBasicRequest<List<RegisterFieldBean>>() {

    override val apiPath: String
        get() = "api/customerFieldSet/queryFieldSet"
}
