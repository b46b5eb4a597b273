/*
 * Opens a resolved URL in whichever external app handles it. canHandle only logs the resolved URL
 * and returns false. handleInterceptor2 resolves the real URL from the Uri and bundle and starts
 * an ACTION_VIEW intent for it.
 */
package com.garsavan.common.nav.interceptor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.alibaba.pictures.cornerstone.impl.nav.h2t.BaseH2TInterceptor
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.garsavan.common.util.UrlUtil

class OpenOutsideInterceptor : BaseH2TInterceptor() {

    companion object {
        private const val TAG = "OpenOutsideInterceptor"
    }

    override fun onInit() {
        //do nothing
    }

    override fun canHandle(uri: Uri?, bundle: Bundle?): Boolean {
        if (enabled && uri != null && !uri.isOpaque) {
            val realUrl = UrlUtil.resolveUrl(uri, bundle)
            LogUtils.iTag(TAG, "【不拦截跳三方APP】不在拦截列表 realUrl: $realUrl")
        }
        return false
    }

    override fun handleInterceptor2(
        context: Context?,
        uri: Uri,
        bundle: Bundle?,
        code: Int?
    ): Boolean {
        val pageUri: Uri = Uri.parse(UrlUtil.resolveUrl(uri, bundle))
        try {
            val intent = Intent(Intent.ACTION_VIEW, pageUri)
            // FLAG_ACTIVITY_NEW_TASK starts the external app in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityUtils.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("openOutSide $e")
        }
        // Returns true even when startActivity throws, for example when no app can open the URL,
        // so a failure still reports the navigation as handled.
        return true
    }
}
