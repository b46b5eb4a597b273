/*
 * Holds a nullable success flag and response; both start unset.
 */
package com.alibaba.pictures.dolores.preload

import com.alibaba.pictures.dolores.response.DoloresResponse

class PreloadLinkResult<Response> {

    var success: Boolean? = null

    var response: DoloresResponse<Response>? = null
}
