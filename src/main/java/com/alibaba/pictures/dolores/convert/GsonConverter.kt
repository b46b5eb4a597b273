/*
 * Converts JSON to and from objects with one shared Gson instance whose dates use the pattern
 * yyyy-MM-dd HH:mm:ss.
 */
package com.alibaba.pictures.dolores.convert

import com.alibaba.pictures.dolores.log.logError
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * Gson库的JSON转化器
 */
class GsonConverter : IJSONConverter {

    override fun <T> fromJson(json: String?, type: Type?): T? {
        return try {
            // A null json or type yields null without calling Gson; parse errors are logged and
            // also yield null.
            json?.let { type?.let { gson.fromJson<T>(json, type) } }
        } catch (e: Throwable) {
            logError("GsonConverter", e.toString())
            null
        }
    }

    override fun toJson(`object`: Any?): String {
        return gson.toJson(`object`)
    }

    companion object {
        val instance = GsonConverter()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
    }

}
