/*
 * Keeps the current account as a persisted UserInfo and offers login checks, login navigation and
 * logout. The info is read and written through a KVPreference-backed property. userInfo returns
 * the stored info only while isLoggedIn accepts it, and otherwise a fresh empty UserInfo.
 * navigateToLogin picks a Flutter login entry for one host package name and a native userLogin
 * route for all others. logout empties the stored info, tells every registered listener through
 * LoginStateNotifier, and only then may navigate.
 */
package com.garsavan.common.account

import android.text.TextUtils
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.RouteOption
import com.garsavan.basic.nav.createBuilder
import com.garsavan.basic.nav.withNativeRoute
import com.garsavan.common.listener.ILoginStateChangeListener
import com.garsavan.datas.KVPreference

object IMSAccount {

    var loginFlag: Boolean = false

    /**
     * Set when the account changed (logged in, or deleted from an H5 page); the next resumed page
     * clears it and opens mainPage once.
     */
    var initialized: Boolean = false

    /**
     * Created on the first read of csrInfo, after which every caller gets that same instance.
     */
    private val csrInfoLazy = lazy { CsrInfo() }

    // Persisted account info, stored under the key "IMS_ACCOUNT_INFO"
    private var _accountInfo: UserInfo? by KVPreference<UserInfo?>("IMS_ACCOUNT_INFO", UserInfo.createEmpty())

    /**
     * LoginStateNotifier walks this list in insertion order on each login event.
     */
    val loginListeners = mutableListOf<ILoginStateChangeListener>()

    fun refreshAccountInfo() {
        // Writes an empty UserInfo, not null, into storage.
        saveUserInfo(UserInfo.createEmpty())
    }

    val userInfo: UserInfo?
        get() {
            return if (isLoggedIn()) {
                readUserInfo()
            } else {
                UserInfo.createEmpty()
            }
        }

    val csrInfo: CsrInfo
        get() {
            return csrInfoLazy.value
        }

    fun navigateToLogin(goListener: Boolean): Boolean {
        val currentDestination = ImsNav.navController?.currentDestination
        val currentRoute = currentDestination?.route
        // Only when goListener is true does the native route get a RouteOption, built with the
        // userLogin route and true.
        val routeOption: RouteOption? = if (goListener) RouteOption("userLogin", true) else null

        // A null navController gives a null route, which still passes this check and falls through
        // to the native branch below.
        if (currentRoute != "userLogin") {
            val context = ImsNav.navController?.context
            val equals = TextUtils.equals(context?.packageName, "com.damai.maiseat")
            if (equals) {
                val handler = NavigatorProxy.newHandler(null)
                val uri = "login_entry".createBuilder("flutter").build().toString()
                // Returns the Flutter handler's navigate result; routeOption is not used on this
                // path.
                return handler
                    .withSubAction(uri)
                    .navigate(null)
            } else {
                // The com.garsavan.stg.merchant package also calls showUserLogin before the native
                // navigation.
                if (TextUtils.equals(ImsNav.navController?.context?.packageName, "com.garsavan.stg.merchant")) {
                    ImsNav.showUserLogin()
                }
                return NavigatorProxy.newHandler(null)
                    .withNativeRoute("userLogin", routeOption)
                    .navigate(null)
            }

        }
        // Reached only when login is already the current destination, so no second login page is
        // pushed.
        return false
    }


    /**
     * Ends the session: the stored info is emptied and the login listeners hear onLogout; with
     * [toLogin] the login page opens.
     */
    fun logout(toLogin: Boolean) {
        // Storage is cleared before listeners run, so onLogout handlers already see the empty
        // info.
        refreshAccountInfo()
        LoginStateNotifier().onLogout()
        if (toLogin) {
            // Passing true makes the native route carry the RouteOption.
            navigateToLogin(true)
        }
    }

    fun readUserInfo(): UserInfo? {
        return _accountInfo
    }

    fun saveUserInfo(userInfo: UserInfo?) {
        _accountInfo = userInfo
    }

    /**
     * For the host package checked below, a non-empty mixId and nick suffice; every other package,
     * or a missing context, also needs a non-empty avatar. Each check reads the stored info again.
     */
    fun isLoggedIn(): Boolean {
        val context = ImsNav.navController?.context
        val equals = TextUtils.equals(context?.packageName, "com.damai.maiseat")
        return if (equals) {
            (readUserInfo()?.mixId?.isNotEmpty() ?: false) && (readUserInfo()?.nick?.isNotEmpty() ?: false)
        } else {
            (readUserInfo()?.mixId?.isNotEmpty() ?: false) && (readUserInfo()?.nick?.isNotEmpty() ?: false) && (readUserInfo()?.avatar?.isNotEmpty() ?: false)
        }
    }


}
