/*
 * Reports login state from an optional manager the app installs.
 */
package com.alibaba.pictures.cornerstone.proxy

import com.alibaba.pictures.cornerstone.protocol.ILoginManager

/**
 * Login state from the [loginManager] the app installs; logged out without one.
 */
object LoginManagerProxy {
    var loginManager: ILoginManager? = null

    fun isLogin(): Boolean = loginManager?.isLogin() ?: false

    /**
     * Null when no manager is installed.
     */
    fun getUserId(): String? = loginManager?.userId
}
