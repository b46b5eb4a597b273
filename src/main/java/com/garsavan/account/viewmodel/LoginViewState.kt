/*
 * Login screen outcomes; LoginViewModel's login flow emits only Success.
 */
package com.garsavan.account.viewmodel

sealed interface LoginViewState {
    data object Initial : LoginViewState
    data object Success : LoginViewState
    data class Error(val message: String?) : LoginViewState
}
