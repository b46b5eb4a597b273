/*
 * Throwable that carries the class, method and field names of a failed reflective lookup, along
 * with its cause or message.
 */
package com.alibaba.pictures.utils

class HackHandleException : Throwable {
    var hackedClass: Class<*>? = null
    var hackedMethodName: String? = null
    var hackedFieldName: String? = null
    constructor(cause: Exception?) : super(cause)
    constructor(message: String?) : super(message)
}
