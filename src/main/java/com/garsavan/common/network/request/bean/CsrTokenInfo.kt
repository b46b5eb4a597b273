/*
 * Holds a token and expiry time, either of which may be null.
 */
package com.garsavan.common.network.request.bean

import androidx.annotation.Keep

@Keep
data class CsrTokenInfo(
    val xsrfToken: String?,
    val expireTime: Long?
)
