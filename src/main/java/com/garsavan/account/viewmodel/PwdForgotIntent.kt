/*
 * Password recovery requests, either by phone with a country code or by email, each carrying the
 * entered verification code; every field is nullable.
 */
package com.garsavan.account.viewmodel

sealed class PwdForgotIntent{
    /**
     * 手机号
     */
    data class FindPwdByPhone(val phone: String?, val countryCode: String?, val verifyCode: String?):PwdForgotIntent()

    /**
     * 邮箱
     */
    data class FindPwdByEmail(val email: String?, val verifyCode: String?):PwdForgotIntent()
}
