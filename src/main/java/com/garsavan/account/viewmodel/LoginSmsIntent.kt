/*
 * Requests an SMS login code for a non-null phone number, with country code 86 by default.
 */
package com.garsavan.account.viewmodel

sealed class LoginSmsIntent {
    data class RequestSmsCode(val phone: String, val countryCode: String = "86") : LoginSmsIntent()
}
