/*
 * Serializable request labelled "HKTicketing" that carries a raw request string and two optional
 * parameter maps.
 */
package com.alibaba.pictures.request

import com.alibaba.pictures.dolores.request.DoloresRequest
import java.io.Serializable

open class SignHttpRequest<BizResponse>() : DoloresRequest<BizResponse>, Serializable {
    open var httpRequest: String? = null
    var exDoloresGlobalMap: Map<String, Any>? = null
    /**
     * Open, so subclasses can supply their own map.
     */
    open var priorityParams: Map<String, Any>? = null

    override fun markRequestLabel(): String {
        return "HKTicketing"
    }

}
