/*
 * Declares an empty class that holds only an empty companion object.
 */
package com.garsavan.common.network.config

/**
 * 网络错误码
 * 或接口响应状态码
 */
class NetErrorCodee {
    companion object
}
