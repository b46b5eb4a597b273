/*
 * Gson-mapped token with optional expiry time and value; both nullable.
 */
package com.garsavan.common.h5windvane.bean

import androidx.annotation.Keep

@Keep
data class XSRFToken(
    var expireTime: Long?, var value:String?
)
