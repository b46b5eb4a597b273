/*
 * Serves the Router method channel, whose name starts with the app's package name, and passes each
 * tab-jump request to the handler held in the companion. Every other method name gets
 * notImplemented.
 */
package com.garsavan.plugin.router

import com.blankj.utilcode.util.Utils
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RouterPlugin : BaseFlutterPlugin() {
    override fun getChannelName(): String = "${Utils.getApp().packageName}.plugin/Router"

    companion object {

        /**
         * Receives the tab switch requests coming from Flutter.
         */
        var routerHandler: IFlutterRouter? = null
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // A missing index or an unset handler is skipped, yet the call still succeeds with null,
        // so the reply does not show whether the tab changed.
        if (call.method == FLutterRouterConstant.METHOD_JUMP_TO_TAB_PAGE) {
            call.argument<Int>("index")?.let {
                routerHandler?.jumpToTab(it)
            }
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
