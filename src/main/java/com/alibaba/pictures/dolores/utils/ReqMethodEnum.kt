/*
 * HTTP methods, each carrying its name exactly as sent.
 */
package com.alibaba.pictures.dolores.utils

enum class ReqMethodEnum(val methodName: String) {
    GET("GET"),
    POST("POST")
}
