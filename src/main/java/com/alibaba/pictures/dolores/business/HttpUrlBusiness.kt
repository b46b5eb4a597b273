/*
 * Holds a BaseHttpRequest and a parameter map; both start null and can be reassigned.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.request.BaseHttpRequest

class HttpUrlBusiness {

    var request: BaseHttpRequest<*>? = null

    var params: Map<*, *>? = null

    companion object
}
