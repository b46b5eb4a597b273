/*
 * Kept from shrinking by @Keep; refreshCsrToken is its only method.
 */
package com.garsavan.profile.communications

import androidx.annotation.Keep

@Keep
interface ILoginExportService {

    fun refreshCsrToken()
}
