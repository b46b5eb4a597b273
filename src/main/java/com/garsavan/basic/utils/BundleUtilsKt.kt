/*
 * Converts a Bundle to an ordered map and a map back to a Bundle, either through bundleOf or
 * through one typed put per value; JvmName fixes the Java-facing class name as BundleUtilsKt.
 */
@file:JvmName("BundleUtilsKt")

package com.garsavan.basic.utils

import android.os.Bundle

import androidx.core.os.bundleOf

import com.garsavan.basic.extensions.toJson

fun bundleToMap(bundle: Bundle?): LinkedHashMap<String, Any?> {
    val map: LinkedHashMap<String, Any?> = LinkedHashMap()
    if (bundle != null) {
        // Entries keep the bundle's keySet iteration order, and a null bundle yields an empty map
        // rather than null.
        for (key in bundle.keySet()) {
            map[key] = bundle[key]
        }
    }
    return map
}

/**
 * asPairs 为 true 时通过 bundleOf 转换，否则按值的类型逐个写入，其他类型转为JSON字符串
 */
fun mapToBundle(map: Map<String, Any?>?, asPairs: Boolean = false): Bundle {
    return if (map.isNullOrEmpty()) {
        Bundle()
    } else if (asPairs) {
        bundleOf(
            *map.map {
                it.key to it.value
            }.toTypedArray()
        )
    } else {
        val bundle = Bundle()
        map.forEach {
            val k = it.key
            val v = it.value
            // String is tested before CharSequence so plain strings go through putString; for
            // example a 1 and b listOf(2) give putInt for a and a JSON string for b.
            when (v) {
                is String -> bundle.putString(k, v)
                is Int -> bundle.putInt(k, v)
                is Boolean -> bundle.putBoolean(k, v)
                is Float -> bundle.putFloat(k, v)
                is Double -> bundle.putDouble(k, v)
                is Long -> bundle.putLong(k, v)
                is Byte -> bundle.putByte(k, v)
                is Short -> bundle.putShort(k, v)
                is CharSequence -> bundle.putCharSequence(k, v)
                else -> {
                    bundle.putString(k, v.toJson())
                }
            }
        }
        bundle
    }
}
