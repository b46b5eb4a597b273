/*
 * States of the SMS code request: the starting state, code sent, or request failed.
 */
package com.garsavan.account.viewmodel

sealed interface LoginSmsViewState {
    data object Initial:LoginSmsViewState
    data object Success:LoginSmsViewState
    data object Fail:LoginSmsViewState
}
