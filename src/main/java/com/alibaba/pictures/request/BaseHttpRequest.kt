/*
 * Gives DoloresRequest subclasses the default request label "tpp", which subclasses may override.
 */
package com.alibaba.pictures.request

import com.alibaba.pictures.dolores.request.DoloresRequest

open class BaseHttpRequest<BizResponse> : DoloresRequest<BizResponse> {
    override fun markRequestLabel(): String {
        return "tpp"
    }
}
