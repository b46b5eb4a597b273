/*
 * Holds the route strings of the main page's four tabs.
 */
package com.garsavan.stg.merchant.main

/**
 * The main page's tab routes (the Flutter pages each tab shows).
 */
object NavConstant {
    /**
     * Values are plain strings, so HOME_PAGE_TICKET compares equal to tab_ticket.
     */
    const val MAIN_PAGE_TICKET = "tab_ticket"
    const val MAIN_PAGE_ORDER = "tab_order"
    const val MAIN_PAGE_SHOW = "tab_show"
    const val MAIN_PAGE_PROFILE = "tab_profile"

    /** The ticket tab as the root of the main page's stack. */
    const val HOME_PAGE_TICKET = MAIN_PAGE_TICKET
}
