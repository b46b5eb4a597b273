/*
 * Kept holder of loginName, ua and umidToken. The empty() factory fills all three with empty
 * strings instead of nulls.
 */
package com.garsavan.account.repo.request

import androidx.annotation.Keep

@Keep
data class Mtee3Param(val loginName: String?, val ua: String?, val umidToken: String?) {
    companion object {
        fun empty(): Mtee3Param = Mtee3Param("", "", "")
    }
}
