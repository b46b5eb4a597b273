/*
 * Supplies signing, response checking and error-text rewriting to the network layer. sign stores
 * each request's parameters in NetTraceHelper.traces under the API's URI path and returns the map
 * from SecurityGuardComUtils. checkResponse hands its decision and the limit callback to that same
 * utility. onError swaps in localized text for recognized codes.
 */
package com.garsavan.common.network.interceptor

import android.net.Uri
import anetwork.channel.Response
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.ISignRequestInterceptor
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.garsavan.basic.language.getTextByResId
import com.garsavan.common.security.SecurityGuardComUtils
import com.garsavan.common.trace.NetTraceHelper
import com.garsavan.resource.R
import java.util.HashMap

class DoloresGlobalSignInterceptor : ISignRequestInterceptor {

    override fun sign(apiName: String, method: String, paramsStr: String): HashMap<String, String>? {
        // Only names whose parsed URI has a path are traced, and that path is used as the key.
        Uri.parse(apiName).path?.let { uri ->
            NetTraceHelper.traces[uri] = paramsStr
        }

        return SecurityGuardComUtils.getSecurityFactorsImpl(apiName, paramsStr, method, false)
    }

    override fun checkResponse(
        kernel: DoloresKernel<*>,
        limitReqAction: (Long) -> Unit,
        netWorkResponse: Response
    ): Boolean {
        return SecurityGuardComUtils.handleSecurityFCProcessOrNot(kernel, limitReqAction, netWorkResponse)
    }

    override fun onError(response: DoloresResponse<*>) {
        // Text is replaced only when response.httpCode equals a BizResponseType code; other responses
        // keep theirs.
        BizResponseType.entries.forEach {
            if (it.code == response.httpCode) {
                // A NET_WORK_ERROR code gets the cannot-connect text, and any other matched code
                // gets the generic network error text.
                response.errorMessage = if (response.httpCode == BizResponseType.NET_WORK_ERROR.code) {
                    R.string.mz_common_error_cannot_connect_net.getTextByResId()
                } else {
                    R.string.mz__user__netErr.getTextByResId()
                }
                return
            }
        }
    }
}
