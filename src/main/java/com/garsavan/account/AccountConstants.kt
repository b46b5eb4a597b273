/*
 * Shared route names and result keys for the account pages.
 */
package com.garsavan.account

/**
 * Routes and result keys of the account pages.
 */
object AccountConstants {
    /** Bundle key of the selector page's result (the chosen entry as JSON). */
    const val RESULT_KEY = "selectContent"

    /** Request key under which the country/region code selector answers. */
    const val KEY_COUNTRY_CODE = "country_code"

    /**
     * The same route string that the account info page pops after a successful registration.
     */
    const val REGISTER_PAGE_ROUTE = "registerPage"

    const val PHONE_LOGIN_ROUTE_URI = "userLogin"
}
