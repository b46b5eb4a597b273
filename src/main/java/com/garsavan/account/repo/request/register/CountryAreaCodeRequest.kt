/*
 * Names only the api/countryArea/query path and is parameterized with String.
 */
package com.garsavan.account.repo.request.register

import com.garsavan.network.DoloresBasicRequest

class CountryAreaCodeRequest : DoloresBasicRequest<String>() {
    override val apiPath: String
        get() = "api/countryArea/query"
}
