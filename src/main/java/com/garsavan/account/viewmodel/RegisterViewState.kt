/*
 * States of the registration screen: singletons for each channel's code-sending outcome, loading,
 * and error, plus RegisterSuccess carrying the contact details. Because a StateFlow drops a value
 * equal to its current one, RegisterSuccess defines equality so that a repeated success with the
 * same details still reaches collectors.
 */
package com.garsavan.account.viewmodel

import android.os.SystemClock

sealed class RegisterViewState {
    data object Initial: RegisterViewState()

    data object SendMobileVerifyCodeSuccess: RegisterViewState()

    data object SendMobileVerifyCodeFail: RegisterViewState()

    data object SendEmailVerifyCodeSuccess: RegisterViewState()

    data object SendEmailVerifyCodeFail: RegisterViewState()

    data object EmailVerifyCodeLoading: RegisterViewState()

    data object PhoneVerifyCodeLoading: RegisterViewState()

    data object Error: RegisterViewState()

    /**
     * Fields default to empty strings, so a success on one channel can leave the other channel's
     * fields blank.
     */
    class RegisterSuccess(val phone: String = "",
                          val email: String = "",
                          val countryCode: String = ""): RegisterViewState() {
        // 创建时的时间戳，参与 equals，使每次创建的状态互不相等
        val timeStamp = SystemClock.elapsedRealtime()

        /**
         * Combines the same four values that equals compares, using the 31 multiplier, so equal
         * instances always share a hash.
         */
        override fun hashCode(): Int {
            var result = phone.hashCode()
            result = 31 * result + email.hashCode()
            result = 31 * result + countryCode.hashCode()
            result = 31 * result + timeStamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "RegisterSuccess(phone=$phone, email=$email, countryCode=$countryCode, timeStamp=$timeStamp)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RegisterSuccess) return false

            if (phone != other.phone) return false
            if (email != other.email) return false
            if (countryCode != other.countryCode) return false
            // elapsedRealtime has millisecond resolution, so two successes created within the same
            // millisecond with identical details compare equal.
            if (timeStamp != other.timeStamp) return false

            return true
        }
    }
}
