/*
 * Connects the network layer's login hooks to IMSAccount. It opens the login page on request and
 * forwards the account's cancel and success events to the latest listener passed to doLogin.
 */
package com.garsavan.common.network.delegate

import com.alibaba.pictures.dolores.login.IDoloresLoginDelegate
import com.alibaba.pictures.dolores.login.IDoloresLoginListener
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.listener.ILoginStateChangeAdapter
import org.json.JSONObject

class LoginDelegate : IDoloresLoginDelegate {

    private var loginListener: IDoloresLoginListener? = null

    private val loginStateListener = object : ILoginStateChangeAdapter() {
        override fun onLoginCancel() {
            loginListener?.onLoginCancel()
        }

        override fun onLoginSuccess() {
            loginListener?.onLoginSuccess()
        }
    }

    override fun isLogin(): Boolean {
        return IMSAccount.isLoggedIn()
    }

    override fun tryLogin(bizCustoms: JSONObject?): Boolean {
        // A missing or non-numeric "code" becomes -1, which matches nothing. For example, "1005"
        // returns true after the refresh and "abc" returns false.
        val uiCmdCode = bizCustoms?.optString("code")?.toIntOrNull() ?: -1
        val need403code = mutableListOf(1005)
        if (need403code.contains(uiCmdCode)) {
            IMSAccount.refreshAccountInfo()
            return true
        }
        return false
    }

    override fun doLogin(listener: IDoloresLoginListener) {
        loginListener = listener
        IMSAccount.navigateToLogin(false)
        // This check keeps the shared adapter from being added twice when doLogin is called more
        // than once.
        if (!IMSAccount.loginListeners.contains(loginStateListener)) {
            IMSAccount.loginListeners.add(loginStateListener)
        }
    }
}
