/*
 * States a forgot-password screen can show: sending a verification code by phone or by email each
 * has loading, success and failure, with failures carrying an optional message, plus initial,
 * loading, success and error.
 */
package com.garsavan.account.viewmodel

sealed class PwdForgotViewState {
    data object PhoneVerifyCodeLoading : PwdForgotViewState()

    data object PhoneSendVerifyCodeSuccess : PwdForgotViewState()

    data class PhoneSendVerifyCodeFail(val msg: String?) : PwdForgotViewState()

    data object EmailVerifyCodeLoading : PwdForgotViewState()

    data object EmailSendVerifyCodeSuccess : PwdForgotViewState()

    data class EmailSendVerifyCodeFail(val msg: String?) : PwdForgotViewState()

    data object Initial : PwdForgotViewState()

    data object Loading : PwdForgotViewState()

    data object FindPwdSuccess : PwdForgotViewState()

    data object Error : PwdForgotViewState()
}
