/*
 * Kept country id and name pair, which is valid only when both are non-null and non-empty.
 */
package com.garsavan.account.repo.request

import androidx.annotation.Keep

@Keep
data class CountryIdBean(
    val countryId: String?,
    val countryName: String?,
) {
    val valid: Boolean
        get() = !countryId.isNullOrEmpty() && !countryName.isNullOrEmpty()
}
