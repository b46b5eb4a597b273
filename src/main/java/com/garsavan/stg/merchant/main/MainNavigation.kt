/*
 * Resets the main page's navigation to a single tab route.
 */
package com.garsavan.stg.merchant.main

import androidx.navigation.NavController
import com.garsavan.basic.nav.ImsNav

/**
 * The main page's navigation: pages opened above it and the tab page it records.
 */
class MainNavigation(private val navController: NavController) {

    /**
     * Closes every page above the main page and records [route] as the only page of its stack.
     */
    fun navigateToRoot(route: String) {
        // Pops the destinations above mainPage while keeping it, since inclusive is false; the
        // recorded stack is cleared next and the route applied last.
        navController.popBackStack("mainPage", false)
        ImsNav.backStack.clear()
        MainFragment.replaceNavPage(route)
    }
}
