/*
 * Outcomes of a password reset: initial, success, or failed request.
 */
package com.garsavan.account.viewmodel

sealed class PwdResetViewState {

    data object Initial : PwdResetViewState()

    data object ResetSuccess : PwdResetViewState()

    data object Error : PwdResetViewState()
}
