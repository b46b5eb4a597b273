/*
 * Registration intent carrying phone, country code, email and both verification codes, each
 * nullable.
 */
package com.garsavan.account.viewmodel

sealed class RegisterIntent {
    data class Register(
        val phone: String?,
        val countryCode: String?,
        val email: String?,
        val mobileVerifyCode: String?,
        val emailVerifyCode: String?
    ) : RegisterIntent()
}
