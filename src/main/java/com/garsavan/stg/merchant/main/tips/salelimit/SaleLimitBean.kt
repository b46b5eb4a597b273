/*
 * Holds a deposit-status reply: a nullable status code and two texts.
 */
package com.garsavan.stg.merchant.main.tips.salelimit

import androidx.annotation.Keep

@Keep
data class SaleLimitBean(
    var status: Int?,
    var subDesc: String?,
    var desc: String?
)
