/*
 * Navigates a NavController to a route string, a Uri or another destination object, using one set
 * of navigation options. The extension never uses single-top and forwards to navigateWithOptions.
 * That function builds the options, resolves the destination and logs any Exception, so a failed
 * lookup never reaches the caller.
 */
package com.garsavan.basic.nav

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.blankj.utilcode.util.LogUtils

/**
 * 正常跳转方法
 */
fun NavController.navigate(
    route: String,
    popUpToRoute: String? = null,
    bundle: Bundle?,
    inclusive: Boolean = false
) {
    navigateWithOptions(this, false, route, bundle, popUpToRoute, inclusive = inclusive)
}

/**
 * 跳转方法
 */
fun navigateWithOptions(
    navController: NavController,
    singleTop: Boolean,
    data: Any,
    bundle: Bundle?,
    popUpToRoute: String?,
    subAction: String? = null,
    inclusive: Boolean = false
) {
    try {
        // The options are built once and shared by all three branches; popUpTo is added only when
        // a popUpToRoute is given.
        val option = navOptions {
            launchSingleTop = singleTop
            popUpToRoute?.let {
                popUpTo(it) { this.inclusive = inclusive }
            }
        }
        when (data) {
            is Uri -> {
                // 未指定 subAction 时优先使用 host，其次 path
                val routeWithUri = if (TextUtils.isEmpty(subAction)) data.host ?: data.path else subAction
                val destinationId = if (routeWithUri == null) null else {
                    navController.findDestination(routeWithUri)?.id
                }
                // Routes that are not found and Uris that resolve to null do nothing instead of
                // throwing.
                if (destinationId != null) {
                    navController.navigate(destinationId, bundle, option)
                }
            }

            is String -> {
                val destinationId = navController.findDestination(data)?.id
                if (destinationId != null) {
                    navController.navigate(destinationId, bundle, option)
                }
            }

            else -> {
                // Other objects go to NavController's own navigate overload, and any failure there
                // is logged by the catch below.
                navController.navigate(data, option)
            }
        }
    } catch (e: Exception) {
        LogUtils.e("Nav", "navigate: cannot found the route $data ", e)
    }
}
