/*
 * Kept, mutable holder for an SMS token that may be null.
 */
package com.garsavan.account.repo.request

import androidx.annotation.Keep

@Keep
data class LoginSmsBean(var smsToken: String?)
