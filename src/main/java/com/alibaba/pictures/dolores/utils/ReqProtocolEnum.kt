/*
 * URL scheme prefixes, separator included, ready to put before a host.
 */
package com.alibaba.pictures.dolores.utils

enum class ReqProtocolEnum(val protocol: String) {
    HTTP("http://"),
    HTTP_SECURE("https://")
}
