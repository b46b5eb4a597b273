/*
 * Pops the back stack while the current route is one of the given routes.
 */
package com.garsavan.basic.nav

import androidx.navigation.NavController

/**
 * 移除指定的 routes，直到当前页面不在其中
 */
fun NavController.popRoutes(vararg routers: String) {
    // The check restarts after each pop, so listed routes are removed in any stacking order.
    outer@ while (true) {
        for (router in routers) {
            if (router == currentDestination?.route) {
                popBackStack()
                continue@outer
            }
        }
        return
    }
}
