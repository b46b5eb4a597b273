/*
 * Looks up localized strings in the app's own resources through the top activity. getTextByResId
 * turns a resource ID into its entry name and hands it to getTextByKey, which finds the string by
 * that name and fills placeholders from the arguments in order. Both return null instead of
 * throwing.
 */
package com.garsavan.basic.language

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * 根据资源ID获取本地语言返回值
 */
fun Int.getTextByResId(vararg args: String): String? {
    if (this == 0) {
        Log.w("LanguageUtil", "资源ID为0，无法获取文本")
        return null
    }
    return try {
        val resources = ActivityUtils.getTopActivity()?.resources ?: run {
            Log.w("LanguageUtil", "无法获取Resources，TopActivity为null")
            return null
        }

        // Lookup by entry name means an ID such as R.string.ok resolves the same way as calling
        // "ok".getTextByKey().
        val key = resources.getResourceEntryName(this)
        Log.d("LanguageUtil", "根据资源ID获取 resourceId=$this, key=$key")
        key.getTextByKey(*args)
    } catch (e: Exception) {
        Log.e("LanguageUtil", "根据资源ID获取多语言文本失败 resourceId=$this", e)
        // 降级方案：尝试从本地资源获取
        try {
            // If the entry name lookup throws, this falls back to reading the string directly by
            // ID and ignores the arguments.
            ActivityUtils.getTopActivity()?.resources?.getString(this)
        } catch (ex: Exception) {
            null
        }
    }
}

/**
 * 根据key获取本地语言返回值（支持多语言占位符）
 * 只从本地资源获取，不调用远程接口
 */
fun String.getTextByKey(vararg args: String): String? {
    return try {
        var result: String? = null

        // 从本地资源获取
        try {
            val resources = ActivityUtils.getTopActivity()?.resources
            if (resources != null) {
                // A key with no matching string resource gives ID 0, which leaves result null.
                val resId = resources.getIdentifier(this, "string", Utils.getApp().packageName)
                if (resId != 0) {
                    result = resources.getString(resId)
                }
            }
        } catch (e: Exception) {
            Log.e("LanguageUtil", "从本地资源获取文本失败 key=$this", e)
        }

        Log.d("LanguageUtil", "从本地资源获取 key=$this, result=$result")

        // 处理多语言占位符（支持各种格式：{name}, ${name}, {$name}, $name）
        if (!result.isNullOrEmpty() && args.isNotEmpty()) {
            try {
                // 匹配占位符：{name}, ${name}, {$name}, $name（name由字母、数字或下划线组成）
                val placeholderRegex = Regex("""\{(\w+)\}|\$\{(\w+)\}|\{\$(\w+)\}|\$(\w+)""")
                var argIndex = 0
                // Each match, whatever its form, takes the next argument in order: for "Hi {name},
                // $count" with the single argument "Ann", the result is "Hi Ann, $count", because
                // no argument is left for the second placeholder.
                result = placeholderRegex.replace(result!!) {
                    if (argIndex < args.size) {
                        val replacement = args[argIndex++]
                        replacement
                    } else {
                        // 如果参数不足，保留原占位符
                        it.value
                    }
                }
            } catch (e: Exception) {
                Log.e("LanguageUtil", "替换占位符失败", e)
            }
        }

        result
    } catch (e: Exception) {
        Log.e("LanguageUtil", "获取多语言文本失败 key=$this", e)
        null
    }
}
