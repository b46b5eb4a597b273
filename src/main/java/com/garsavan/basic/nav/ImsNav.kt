/*
 * Process-wide holder of the NavController and related state. Its helpers switch the graph's start
 * page between login and main, then pop pages that must not remain underneath.
 */
package com.garsavan.basic.nav

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import java.util.Stack

object ImsNav {
    var navController: NavController? = null
    val backStack: Stack<Any> by lazy { Stack<Any>() }

    var fragmentManager: FragmentManager? = null

    var navCallback: ((route: String) -> Boolean)? = null

    fun showUserLogin() {
        navController?.graph?.apply {
            setStartDestination("userLogin")
        }

        // 手动执行一个 navOption 的 popUpTo
        navController?.popRoutes("mainPage", "splashPage", "debugPage", "testPage")
    }

    fun showMainPage() {
        navController?.graph?.apply {
            setStartDestination("mainPage") // 默认启动 page
        }
        // Only the splash page is removed here, so debug or test pages stay on the stack.
        navController?.popRoutes("splashPage")

        NavigatorProxy.newHandler(null)
            .withNativeRoute("mainPage", null)
            .navigate(null)
    }
}
