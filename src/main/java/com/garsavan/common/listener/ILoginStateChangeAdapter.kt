/*
 * Gives empty default bodies for each login callback; subclasses cannot override logout handling.
 */
package com.garsavan.common.listener

open class ILoginStateChangeAdapter : ILoginStateChangeListener {
    override fun onLoginSuccess() {
    }

    override fun onLoginFail() {
    }

    override fun onLoginCancel() {
    }

    final override fun onLogout() {
    }
}
