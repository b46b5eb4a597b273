/*
 * Each field is a @JvmField, so Java sees plain public fields with these upper-case names instead
 * of getters and setters.
 */
package com.alibaba.pictures.request

import com.alibaba.pictures.dolores.request.DoloresRequest

/**
 * An mtop API call: its other public properties are the call's data.
 */
abstract class BaseRequest<BizResponse> : DoloresRequest<BizResponse> {
    @JvmField
    var API_NAME: String? = null
    @JvmField
    var VERSION: String? = null
    @JvmField
    var NEED_ECODE: Boolean = false
    @JvmField
    var NEED_SESSION: Boolean = false
}
