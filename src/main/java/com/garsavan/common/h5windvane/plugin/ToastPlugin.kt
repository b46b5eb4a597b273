/*
 * Handles the showToast bridge action by parsing msg and type from the JSON params and showing
 * either a success or an error toast.
 */
package com.garsavan.common.h5windvane.plugin

import android.taobao.windvane.jsbridge.WVCallBackContext

import com.alibaba.pictures.dolores.DoloresBusiness
import com.garsavan.biz.uikit.util.ToastUtil
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin

class ToastPlugin : GalveMexApiPlugin() {
    companion object {
        const val TOKEN = "showToast"
    }

    override fun execute(
        actionName: String?,
        paramsJson: String?,
        context: WVCallBackContext?
    ): Boolean {
        if (TOKEN == actionName) {
            val params = try {
                DoloresBusiness.jsonConverter?.fromJson<ToastParams?>(
                    paramsJson,
                    ToastParams::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Only the exact strings SUCCESS and ERROR are accepted; any other type, or params
            // that failed to parse, returns false so the action is reported unhandled.
            if (params?.type == "SUCCESS") {
                // The !! cannot throw here, because a match with a non-null string implies params
                // is non-null.
                ToastUtil.showSuccess(params!!.msg)
            } else if (params?.type == "ERROR") {
                ToastUtil.showError(params!!.msg)
            } else {
                return false
            }
            return true
        }
        return false
    }

    data class ToastParams(
        val msg: String? = null,
        val type: String? = null
    )
}
