/*
 * Passes each login event on to every listener in IMSAccount.loginListeners, in list order. It
 * keeps no state of its own, so a new instance can be made for each event, as logout does.
 */
package com.garsavan.common.account

import com.garsavan.common.listener.ILoginStateChangeListener

class LoginStateNotifier: ILoginStateChangeListener {
    override fun onLoginSuccess() {
        IMSAccount.loginListeners.forEach { listener -> listener.onLoginSuccess() }
    }

    override fun onLoginFail() {
        IMSAccount.loginListeners.forEach { listener -> listener.onLoginFail() }
    }

    override fun onLoginCancel() {
        IMSAccount.loginListeners.forEach { listener -> listener.onLoginCancel() }
    }

    override fun onLogout() {
        IMSAccount.loginListeners.forEach { listener -> listener.onLogout() }
    }
}
