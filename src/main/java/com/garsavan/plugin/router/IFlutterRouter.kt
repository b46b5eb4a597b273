/*
 * Contract that RouterPlugin calls with the tab index received from Flutter.
 */
package com.garsavan.plugin.router

interface IFlutterRouter {

    fun jumpToTab(index: Int)

}
