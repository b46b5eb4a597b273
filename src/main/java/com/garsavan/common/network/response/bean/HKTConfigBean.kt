/*
 * Wraps one optional site configuration, which is null when not supplied.
 */
package com.garsavan.common.network.response.bean

import androidx.annotation.Keep

@Keep
data class HKTConfigBean(
    val cmsSiteConfigVo: CmsSiteConfigVo ? = null
)
