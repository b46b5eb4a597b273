/*
 * Carries a currency id with its front and back marking strings, each nullable.
 */
package com.garsavan.common.network.response.bean

import androidx.annotation.Keep

@Keep
data class CurrencyInfo(
    val currencyBackMarkings: String?,
    val currencyFrontMarkings: String?,
    val currencyId: Int?
)
