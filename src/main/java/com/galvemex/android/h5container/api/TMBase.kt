/*
 * Handles only the openBrowser action itself, opening an http or https url from the JSON params in
 * an external viewer. Every other action is passed to WVBase.
 */
package com.galvemex.android.h5container.api

import android.content.Intent
import android.net.Uri
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import android.taobao.windvane.jsbridge.api.WVBase
import com.galvemex.android.h5container.utils.fastJSONfy

class TMBase : WVBase(){
    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        return if ("openBrowser" == action){
            val paramJSON = params?.fastJSONfy()
            if (paramJSON == null){
                callback?.error(WVResult.RET_PARAM_ERR)
                true
            }
            else{
                try {
                    val url = paramJSON?.getString("url")
                    if (null != url && url.startsWith("https://") || null != url && url.startsWith("http://")) {
                        val webPage = Uri.parse(paramJSON?.getString("url"))
                        val _intent = Intent(Intent.ACTION_VIEW, webPage)
                        // The flag lets startActivity work when mContext is not an Activity.
                        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mContext.startActivity(_intent)
                        callback?.success(WVResult.RET_SUCCESS)
                    } else {
                        callback?.error(WVResult.RET_FAIL)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                true
            }
        }else{
            // Any other action, null included, goes to WVBase's own dispatch.
            super.execute(action, params, callback)
        }
    }
}
