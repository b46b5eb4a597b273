/*
 * Intercepts the saveImage action and first asks for the permissions returned by
 * H5Uitls.getPermissions. Once they are granted, saveImage reads a url from the JSON params and
 * passes it to ImageTool.saveImageToDCIM, mapping that callback onto the bridge callback. Any
 * other action returns false here.
 */
package com.galvemex.android.h5container.api

import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import android.taobao.windvane.jsbridge.api.WVImage
import android.taobao.windvane.util.TaoLog
import android.text.TextUtils
import com.alibaba.pictures.picpermission.Permission
import com.alibaba.pictures.picpermission.custom.IPermissionListener
import com.alibaba.pictures.picpermission.manage.PermissionModel
import com.galvemex.android.h5container.utils.H5Uitls
import com.galvemex.android.h5container.utils.ImageTool
import org.json.JSONException
import org.json.JSONObject
import unnamed.StringHelper

class TMImage : WVImage() {

    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        try {
            if(TextUtils.equals(action, "saveImage")){
                val context = getContext()
                val permissions = H5Uitls.getPermissions()

                val model = PermissionModel(permissions, null, null, null)
                // Both refusal paths reply through error with msg NO_PERMISSION.
                Permission(context, model).request(object : IPermissionListener {
                    override fun onShowRationale(deniedPermissions: Array<out String>) {
                        val result = StringHelper.createResult("msg", "NO_PERMISSION")
                        callback!!.error(result)
                    }

                    override fun onPermissionDenied(permission: Array<out String>) {
                        val result = StringHelper.createResult("msg", "NO_PERMISSION")
                        callback!!.error(result)
                    }

                    override fun onPermissionGranted() {
                        saveImage(params, callback)
                    }

                })
                Permission.runPending()
                // Returns true right after the request; the save result arrives through the
                // listener.
                return true
            }
        } catch (e: Exception) {
            // An exception during setup is only logged, and execution falls through to return
            // false.
            TaoLog.d("WVImage", "Run whith some exception!")
            e.printStackTrace()
        }

        return false
    }

    internal fun saveImage(params: String?, callback: WVCallBackContext?) {
        try {
            // Malformed JSON throws JSONException, which is caught below and returned as an error
            // carrying the parser message.
            val `object` = JSONObject(params)
            val url = `object`.optString("url", "")
            // A missing or empty url skips the save, and no reply is sent.
            if (!TextUtils.isEmpty(url)) {
                ImageTool.saveImageToDCIM(mContext,
                        url,
                        object : ImageTool.ImageSaveCallback {
                            // ImageTool's error message is passed to the page under msg; success
                            // replies with no data.
                            override fun error(msg: String) {
                                val result = WVResult()
                                result.addData("msg", msg)
                                callback?.error(result)
                            }

                            override fun success() {
                                callback?.success()
                            }
                        })
            }
        } catch (e: JSONException) {
            val result = WVResult()
            result.addData("msg", e.message)
            callback?.error(result)
        }

    }
}
