/*
 * Bridges Dolores to the app's login.
 */
package com.alibaba.pictures.dolores.login

import org.json.JSONObject

/**
 * The app's login bridge, installed as DoloresBusiness.loginDelegate.
 */
interface IDoloresLoginDelegate {
    fun isLogin(): Boolean

    /**
     * Looks at a response body; returns true when it says the session is no longer valid and the
     * delegate has handled it, so that the request may be sent again.
     */
    fun tryLogin(body: JSONObject?): Boolean

    /**
     * Must call one of the listener's methods when the login ends, because a thread in
     * DoloresLoginHandler.tryLogin waits until it does.
     */
    fun doLogin(listener: IDoloresLoginListener)
}
