/*
 * Open mutable response record; retCode starts as "-1", httpCode as -1, other fields null.
 */
package com.alibaba.pictures.dolores.response

open class DoloresResponse<BizResponse> {

    var errorCode: String? = null

    var errorMessage: String? = null

    var headers: Map<*, *>? = null

    var data: Any? = null

    var extra: Any? = null

    var retCode: String = "-1"

    var httpCode: Int = -1
}
