/*
 * Holds the method name that Flutter sends on the Router channel to switch tabs.
 */
package com.garsavan.plugin.router

class FLutterRouterConstant {
    companion object {
        const val METHOD_JUMP_TO_TAB_PAGE = "jumpToTabPage"

    }
}
