/*
 * Tracks navigation changes for a FlutterDialogShowListener: reaching the dialog route sets its
 * isShown flag, and the next arrival at the route held in its pageName fires onShowCallback once.
 */
package com.garsavan.flutter

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class DestinationChangeListener(val dialogListener: FlutterDialogShowListener) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        navDestination: NavDestination,
        bundle: Bundle?,
    ) {
        // 弹窗页，不触发
        if ("flutterNavDialogPage" == navDestination.route) {
            dialogListener.isShown = true
            return
        }
        // Other routes do nothing, so the flag stays set until that exact page comes back.
        if (dialogListener.isShown && dialogListener.pageName == navDestination.route) {
            dialogListener.onShowCallback?.invoke()
            dialogListener.isShown = false
        }
    }
}
