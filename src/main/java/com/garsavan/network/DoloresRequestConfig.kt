/*
 * RequestConfig subclass that adds only an empty companion. configure creates it.
 */
package com.garsavan.network

import com.alibaba.pictures.request.RequestConfig

/**
 * 描述:Dolores扩展配置
 */
class DoloresRequestConfig : RequestConfig() {
    companion object
}
