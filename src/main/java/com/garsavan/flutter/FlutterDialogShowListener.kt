/*
 * Holds the show state, show callback and NavController for a Flutter dialog, plus a
 * DestinationChangeListener created with this instance.
 */
package com.garsavan.flutter

import androidx.navigation.NavController

// 监听所有的页面事件
class FlutterDialogShowListener{

    var onShowCallback:(()->Unit)? = null
    var navController:NavController? = null
    var isShown = false
    var pageName = "flutterNavPage"
    val observer:DestinationChangeListener = DestinationChangeListener(this)

}
