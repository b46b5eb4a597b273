/*
 * Turns a report's event map into a Bundle and splits an over-long url value into 100-character
 * pieces stored under numbered keys.
 */
package com.garsavan.datas.reporter

import android.os.Bundle
import androidx.core.os.bundleOf
import com.garsavan.datas.reporter.param.Parameter

@Deprecated("已弃用，后续替换为国内日志回传方案")
class HKTFirebaseReporter : IReporter {

    companion object {
        const val KEY_URL = "url"
        const val MAX_URL_LENGTH = 100
    }

    /**
     * Null or empty maps give an empty Bundle; otherwise each entry becomes a bundleOf pair.
     */
    private fun mapToBundle(map: Map<String, Any?>?): Bundle {
        if (map.isNullOrEmpty()) return Bundle()
        val bundle = map.entries.map { it.key to it.value }.toTypedArray()
        return bundleOf(*bundle)
    }

    private fun optimizeBundle(bundle: Bundle): Bundle {
        val targetBundle = Bundle()
        bundle.keySet().forEach { key ->
            val value = bundle.getString(key)
            // Example: a 250-character url is stored as url, url_1 and url_2, holding 100, 100 and
            // 50 characters.
            if (key == KEY_URL && value != null && value.length > MAX_URL_LENGTH) {
                value.chunked(MAX_URL_LENGTH).forEachIndexed { index, newValue ->
                    val chunkedKey = if (index == 0) key else "${key}_$index"
                    targetBundle.putString(chunkedKey, newValue)
                }
            } else {
                // Values are copied through getString, so only string values keep their content.
                targetBundle.putString(key, value)
            }
        }
        return targetBundle
    }

    override fun report(parameter: Parameter) {
        val action = parameter.action
        val eventBundle = optimizeBundle(mapToBundle(parameter.eventMap))
    }
}
