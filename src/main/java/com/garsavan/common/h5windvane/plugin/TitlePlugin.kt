/*
 * Handles the setTitle bridge action by parsing a title from the JSON params and passing it to the
 * navigation bar provider, then reporting success.
 */
package com.garsavan.common.h5windvane.plugin

import android.taobao.windvane.jsbridge.WVCallBackContext

import com.alibaba.pictures.dolores.DoloresBusiness
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import com.galvemex.android.h5container.provider.INavigationBarProvider

class TitlePlugin : GalveMexApiPlugin() {
    companion object {
        const val TITLE = "setTitle"
    }

    override fun execute(
        actionName: String?,
        paramsJson: String?,
        context: WVCallBackContext?
    ): Boolean {
        if (TITLE == actionName) {
            // A parse failure or a missing converter yields null params, so setWebTitle receives a
            // null title instead of the action failing.
            val params = try {
                DoloresBusiness.jsonConverter?.fromJson<TitleParams?>(
                    paramsJson,
                    TitleParams::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            (getProvider("NavigationBarProvider") as? INavigationBarProvider)?.setWebTitle(params?.title)
            // Success is reported even when no provider was found or parsing failed.
            context?.success()
            return true
        }
        return false
    }

    data class TitleParams(
        val title: String? = null,
    )
}
