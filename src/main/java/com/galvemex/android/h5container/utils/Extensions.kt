/*
 * Small null-safe helpers: lenient JSON parsing, and checks that an activity or fragment can still
 * be worked with.
 */
package com.galvemex.android.h5container.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/** The string as a JSON object, or null when it is not one. */
fun String.fastJSONfy(): JSONObject? = try {
    JSON.parseObject(this)
} catch (e: Exception) {
    null
}

/**
 * A null receiver is invalid.
 */
fun Activity?.isValid(): Boolean = this != null && !isFinishing && !isDestroyed

fun Fragment.isValid(): Boolean = isAdded && !isDetached && activity.isValid()
