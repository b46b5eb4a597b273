/*
 * Kept data holder that pairs a region id with n, and both default to empty strings.
 */
package com.garsavan.account.itemview.bean

import androidx.annotation.Keep

@Keep
data class Region(
        val id: String = "",
        val n: String = ""
) {
}
