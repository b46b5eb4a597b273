/*
 * Declares four host builders, one per environment, each kept by @Keep.
 */
package com.garsavan.network

import androidx.annotation.Keep

@Keep
interface IMSH5Env {
    fun buildDevHost(): String

    fun buildTestHost(): String

    fun buildPreHost(): String

    fun buildOnlineHost(): String
}
