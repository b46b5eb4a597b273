/*
 * Requests to send a password recovery verification code to an email address, or to a phone number
 * with its country code.
 */
package com.garsavan.account.viewmodel

sealed class PwdForgotVerifyCodeIntent {

    data class SendEmailVerifyCode(val email: String?):PwdForgotVerifyCodeIntent()

    data class SendMobileVerifyCode(val phone: String?, val countryCode: String?):PwdForgotVerifyCodeIntent()

}
