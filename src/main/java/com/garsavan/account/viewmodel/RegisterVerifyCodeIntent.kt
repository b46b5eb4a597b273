/*
 * Registration requests to send a verification code by phone with country code, or by email.
 */
package com.garsavan.account.viewmodel

sealed class RegisterVerifyCodeIntent {

    data class SendMobileVerifyCode(val phone: String?, val countryCode: String?): RegisterVerifyCodeIntent()

    data class SendEmailVerifyCode(val email: String?): RegisterVerifyCodeIntent()

}
