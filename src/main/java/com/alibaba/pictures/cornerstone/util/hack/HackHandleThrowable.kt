/*
 * Throwable that carries optional class, method and field names set after construction.
 */
package com.alibaba.pictures.cornerstone.util.hack

class HackHandleThrowable : Throwable {
  var hackedClass: Class<*>? = null

  var hackedMethodName: String? = null

  var hackedFieldName: String? = null

  constructor(message: String?) : super(message)

  constructor(cause: Exception?) : super(cause)
}
