/*
 * Configures a BaseRequest for mtop.common.getTimestamp with version "*", no session, and the
 * "standard" label.
 */
package com.alibaba.pictures.dolores.time

import com.alibaba.pictures.request.BaseRequest

class SyncTimeRequest : BaseRequest<SyncTimeResponse>(){
    init {
        API_NAME = "mtop.common.getTimestamp"
        VERSION = "*"
        NEED_ECODE = false
        NEED_SESSION = false
    }

    override fun markRequestLabel(): String {
        return "standard"
    }
}
