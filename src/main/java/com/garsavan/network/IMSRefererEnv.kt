/*
 * Declares one referer-string builder for each of the development, test, pre-release and online
 * environments.
 */
package com.garsavan.network

import androidx.annotation.Keep

@Keep
interface IMSRefererEnv {
    fun buildDevReferer(): String

    fun buildTestReferer(): String

    fun buildPreReferer(): String

    fun buildOnlineReferer(): String
}
