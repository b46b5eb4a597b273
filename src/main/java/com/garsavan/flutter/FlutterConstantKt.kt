/*
 * Shared keys for returning Flutter results and closing the Flutter fragment.
 */
@file:JvmName("FlutterConstantKt")

package com.garsavan.flutter

const val KEY_RESULT = "key_flutterBackData"

const val REQUEST_CLOSE_FLUTTER_FRAGMENT = "request_close_flutter_fragment"
