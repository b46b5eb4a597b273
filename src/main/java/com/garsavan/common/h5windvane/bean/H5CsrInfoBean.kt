/*
 * Gson model for an H5 CSRF payload; nested data repeats the same shape.
 */
package com.garsavan.common.h5windvane.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class H5CsrInfoBean(
    @SerializedName("FE-XSRF-TOKEN") var token: XSRFToken?,
    @SerializedName("X-MZ-SESSION") var session: XSRFToken? = null,
    var data: H5CsrInfoBean? = null,
)
