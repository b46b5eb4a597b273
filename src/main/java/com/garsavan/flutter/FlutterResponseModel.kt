/*
 * Mutable holder for a Flutter event name, error code, message and payload.
 */
package com.garsavan.flutter

import androidx.annotation.Keep

@Keep
class FlutterResponseModel {
    var event: String? = null
    var error: Int = 0
    var resMessage: String? = null
    var data: Any? = null
}
