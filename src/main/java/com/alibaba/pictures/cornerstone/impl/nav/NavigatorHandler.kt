/*
 * Implements the chainable INavHandler contract: every with/reset call returns this same instance,
 * so calls can be strung together. The only state kept is the target uri. withAction builds a
 * scheme URL through NavHelper and passes it to withSubAction, which parses it into uri; navigate
 * then logs that uri.
 */
package com.alibaba.pictures.cornerstone.impl.nav

import android.net.Uri
import android.os.Bundle

import com.alibaba.pictures.cornerstone.protocol.INavigator.ActionBizType
import com.alibaba.pictures.cornerstone.protocol.INavigator.INavHandler
import com.alibaba.pictures.cornerstone.proxy.LogProxy

open class NavigatorHandler : INavHandler {
    /**
     * Exposed as a plain Java field, so callers and subclasses can read or replace the target
     * directly without going through withUri.
     */
    @JvmField
    var uri: Uri? = null

    final override fun withUri(uri: Uri?): INavHandler {
        this.uri = uri
        return this
    }

    final override fun reset(): INavHandler {
        return this
    }

    final override fun withSubAction(subAction: String?): INavHandler {
        try {
            // A null or empty sub-action leaves any uri set earlier unchanged rather than clearing
            // it.
            if (!subAction.isNullOrEmpty()) {
                uri = Uri.parse(subAction)
            }
            return this
        } catch (e: Exception) {
            LogProxy.e(null, e.toString())
            throw NullPointerException()
        }
    }

    final override fun withAction(action: String?, bizType: ActionBizType): INavHandler {
        val schemeUrl = NavHelper.buildActionUrl(action?:"", bizType)
        withSubAction(schemeUrl)
        return this
    }

    final override fun withBundle(bundle: Bundle?): INavHandler {
        return this
    }

    final override fun withFlags(flags: Int): INavHandler {
        return this
    }

    final override fun navigate(requestCode: Int?): Boolean {
        LogProxy.d(null, "--toPage start :: pageUrl=${uri}--")
        throw NullPointerException()
    }
}
