/*
 * Tries fastjson first and falls back to Gson when parsing yields null or serializing throws.
 */
package com.alibaba.pictures.dolores.convert

import com.alibaba.pictures.dolores.log.logError
import java.lang.reflect.Type

class MixJsonConverter : IJSONConverter {

    override fun <T> fromJson(json: String?, type: Type?): T? {
        return if (json == null || type == null) {
            null
        } else {
            val value = FastJsonConverter.instance.fromJson<T>(json, type)
            // A null from fastjson, whether from failure or a literal null, triggers a second
            // parse by Gson.
            value ?: GsonConverter.instance.fromJson<T>(json, type)
        }
    }

    override fun toJson(`object`: Any?): String {
        try {
            return FastJsonConverter.instance.toJson(`object`)
        } catch (e: Exception) {
            logError("MixJsonConverter", e.message)
        }
        try {
            return GsonConverter.instance.toJson(`object`)
        } catch (e: Exception) {
            logError("MixJsonConverter", e.message)
        }
        // Reached only when both libraries throw an Exception.
        return ""
    }

}
