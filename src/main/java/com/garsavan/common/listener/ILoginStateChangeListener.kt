/*
 * Declares four callbacks reporting login success, failure, cancellation and logout.
 */
package com.garsavan.common.listener

interface ILoginStateChangeListener {
    fun onLoginSuccess()
    fun onLoginFail()
    fun onLoginCancel()
    fun onLogout()
}
