/*
 * Pairs a contact and its numeric type with a verification code; all nullable.
 */
package com.garsavan.account.repo.request.register

import androidx.annotation.Keep

@Keep
data class VerifyCode( val contactInfo: String?,
                       val contactType: Int?,
                       val verifyCode: String? ) { //验证码
    companion object
}
