/*
 * Carries one phone login attempt's form input; the country code defaults to 86 when the caller
 * omits it.
 */
package com.garsavan.account.viewmodel

sealed class LoginIntent {
    data class Phone(
        val phone: String?,
        val verificationCode: String?,
        val countryCode: String? = "86",
        val isProtocolChecked: Boolean
    ) : LoginIntent()
}
