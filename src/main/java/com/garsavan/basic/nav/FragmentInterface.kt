/*
 * Contract for fragments that react when the current route string changes.
 */
package com.garsavan.basic.nav

interface FragmentInterface {
    fun onRouteChanged(route: String)
}
