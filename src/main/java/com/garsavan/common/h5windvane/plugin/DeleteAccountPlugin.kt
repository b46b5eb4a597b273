/*
 * Handles the onDeleteAccount bridge action by marking IMSAccount initialized and then refreshing
 * account info. Any other action returns false, so the container can offer it to another plugin.
 */
package com.garsavan.common.h5windvane.plugin

import android.taobao.windvane.jsbridge.WVCallBackContext

import com.garsavan.common.account.IMSAccount
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin

class DeleteAccountPlugin : GalveMexApiPlugin() {

    companion object {
        const val API_DELETE_ACCOUNT = "onDeleteAccount"
    }

    /**
     * H5 -> android 给android的注销消息
     */
    override fun execute(
        actionName: String?,
        paramsJson: String?,
        context: WVCallBackContext?
    ): Boolean {
        if (API_DELETE_ACCOUNT == actionName) {
            IMSAccount.initialized = true
            IMSAccount.refreshAccountInfo()
            return true
        }
        return false
    }

}
