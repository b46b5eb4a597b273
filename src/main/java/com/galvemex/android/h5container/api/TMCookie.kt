/*
 * Forwards cookie actions to WVCookie only when the current page url passes
 * ConfigUpdater.inApiWhiteList. For any other page it returns true, sending no reply and running
 * nothing.
 */
package com.galvemex.android.h5container.api

import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.api.WVCookie
import com.galvemex.android.h5container.config.ConfigUpdater

class TMCookie : WVCookie(){
    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        return if (!ConfigUpdater.inApiWhiteList(mWebView.url)){
            true
        }
        else{
            super.execute(action, params, callback)
        }
    }
}
