/*
 * Tests IMSAccount's login state. Saving a user with an avatar counts as logged in, and
 * logout(true) clears that state, tells registered listeners and opens userLogin. setUp supplies
 * what logout needs: the Cornerstone application, a NavHostActivity whose controller ImsNav holds,
 * and NavigatorImpl as the navigator. The listener is added for each test and removed in tearDown
 * because loginListeners outlives the test.
 */
package com.garsavan.common.account

import android.os.Looper
import com.alibaba.pictures.cornerstone.Cornerstone
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.NavHostActivity
import com.garsavan.basic.nav.NavigatorImpl
import com.garsavan.common.listener.ILoginStateChangeListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IMSAccountTest {
    private var loggedOut = false
    /**
     * Only onLogout records anything; the other callbacks are not checked here.
     */
    private val listener = object : ILoginStateChangeListener {
        override fun onLoginSuccess() {}
        override fun onLoginFail() {}
        override fun onLoginCancel() {}
        override fun onLogout() {
            loggedOut = true
        }
    }

    @Before
    fun setUp() {
        Cornerstone.application = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(NavHostActivity::class.java).setup()
        NavigatorProxy.navigator = NavigatorImpl()
        IMSAccount.loginListeners.add(listener)
    }

    @After
    fun tearDown() {
        IMSAccount.loginListeners.remove(listener)
    }

    private fun user(avatar: String) = UserInfo.createEmpty().apply {
        mixId = "m-1"
        nick = "ann"
        this.avatar = avatar
    }

    @Test
    fun savedUserIsLoggedInUntilLogoutWhichOpensLogin() {
        IMSAccount.saveUserInfo(user("a.png"))
        assertTrue(IMSAccount.isLoggedIn())
        assertEquals("ann", IMSAccount.userInfo?.nick)

        IMSAccount.logout(true)
        // Idling runs the work logout posted to the main thread, including the move to userLogin.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(IMSAccount.isLoggedIn())
        assertTrue(loggedOut)
        // The route is read from the controller that NavHostActivity handed to ImsNav.
        assertEquals("userLogin", ImsNav.navController?.currentDestination?.route)
    }

    @Test
    fun userWithoutAvatarIsNotLoggedIn() {
        IMSAccount.saveUserInfo(user(""))
        // A user without an avatar is not taken as logged in.
        assertFalse(IMSAccount.isLoggedIn())
        // The stored user then carries no nick, so the user passed to saveUserInfo was not kept.
        assertEquals("", IMSAccount.userInfo?.nick)
    }
}
