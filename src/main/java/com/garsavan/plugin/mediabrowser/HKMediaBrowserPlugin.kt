/*
 * Opens the native image browser from Flutter. openMediaBrowser turns the "pic_urls" list into
 * PicInfo objects, one per URL, and navigates to the native route "imageBrowsePage" with that list
 * in a bundle under "pic_info".
 */
package com.garsavan.plugin.mediabrowser

import androidx.core.os.bundleOf
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.withNativeRoute
import com.blankj.utilcode.util.Utils
import com.garsavan.biz.uikit.ui.browseimage.PicInfo
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 媒体浏览器
 */
class HKMediaBrowserPlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String = "${Utils.getApp().packageName}.plugin/MediaBrowser"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "openMediaBrowser") {
            val picLists = call.argument<List<String>>("pic_urls")
            val data = mutableListOf<PicInfo>()
            // A missing "pic_urls" argument leaves the list empty, but navigation still happens.
            picLists?.forEach {
                data.add(PicInfo().apply { this.url = it })
            }
            NavigatorProxy
                .newHandler(null)
                .withBundle(
                    bundleOf("pic_info" to data)
                )
                .withNativeRoute("imageBrowsePage", null)
                .navigate(null)
        }
        // Every method name gets success(null), including unknown ones, which never receive
        // notImplemented. For openMediaBrowser the reply is sent after navigate returns.
        result.success(null)
    }
}
