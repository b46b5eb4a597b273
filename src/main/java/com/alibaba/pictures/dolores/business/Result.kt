/*
 * Base for AsyncResult, holding the response and extra data that AsyncRequestFuture copies into
 * the response's extra; clone() delegates to Object.clone, a shallow copy.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.response.DoloresResponse

open class Result <BizResponse> : Cloneable {
    var response: DoloresResponse<*>? = null

    /**
     * 附加信息
     */
    var data: Any? = null

    @Suppress("RedundantOverride", "RedundantOverride")
    @Throws(CloneNotSupportedException::class)
    public final override fun clone(): Any {
        return super.clone()
    }
}
