/*
 * Pins the request label used for CDN-degrade requests to a fixed value.
 */
package com.alibaba.pictures.request

open class CommonCDNRequest<BizResponse> : BaseHttpRequest<BizResponse>() {
    /**
     * Final, so subclasses cannot swap this label back out.
     */
    final override fun markRequestLabel(): String {
        return "tpp_mtop_cdn_degrade"
    }

}
