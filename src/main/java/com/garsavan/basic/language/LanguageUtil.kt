/*
 * Picks the app language and caches it in memory. resolveLanguage tries the cache, then a code
 * saved through SPUtils, then the system locale, then English, and caches whatever it returns.
 * setLanguage overwrites the cache, saves the code and applies it as the AppCompat application
 * locale. Nothing here clears the cache, so a resolved language holds until setLanguage runs.
 */
package com.garsavan.basic.language

import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils

object LanguageUtil {
    private const val TAG = "LanguageUtil"
    private const val KEY_LANGUAGE = "language_code"

    private var currentLanguage: LanguageBean? = null

    /**
     * 默认语言（兜底）
     * 可以根据需要修改为其他语言
     */
    private val defaultLanguage: LanguageBean = LanguageBean.english

    /**
     * 支持的语言列表
     */
    val supportedLanguages = listOf(
        LanguageBean.simplifiedChinese,
        LanguageBean.traditionalChinese,
        defaultLanguage,
        LanguageBean.japanese,
        LanguageBean.korean
    )

    /**
     * 解析并获取当前应该使用的语言
     * 优先级：
     * 1. 内存缓存
     * 2. SP保存的语言
     * 3. 当前系统语言
     * 4. 默认语言（兜底）
     */
    fun resolveLanguage(): LanguageBean {
        currentLanguage?.let {
            Log.d(TAG, "从缓存获取当前语言: ${it.code}")
            return currentLanguage!!
        }

        // 1. 检查SP中是否有保存的语言
        val savedLanguageCode = SPUtils.getInstance("").getString(KEY_LANGUAGE, "")
        if (!TextUtils.isEmpty(savedLanguageCode)) {
            // The saved code is matched ignoring case, so a stored "zh_cn" still gives simplified
            // Chinese; an unknown code falls through to the system locale.
            val savedLanguage = supportedLanguages.find { it.code.equals(savedLanguageCode, ignoreCase = true) }
            savedLanguage?.let {
                Log.d(TAG, "从SP获取已保存的语言: ${it.code} - ${it.name}")
                currentLanguage = it
                return it
            }
        }

        // 2. 获取当前系统语言作为兜底
        val language = try {
            // The locale comes from the configuration of the returned context: from API 24 the
            // first entry of its locale list, before that the single locale field.
            val context = ContextCompat.getContextForLanguage(Utils.getApp())
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                context.resources.configuration.locale
            }
            Log.d(TAG, "系统Locale: language=${locale.language}, country=${locale.country}")

            // 获取对应的语言
            val languageCode = when {
                locale.language.equals("zh", ignoreCase = true) -> {
                    // Chinese is split by country: CN gives simplified, TW, HK or MO give
                    // traditional, and any other country gives null, so English applies.
                    if (locale.country == "CN") {
                        LanguageBean.simplifiedChinese
                    } else if (locale.country in listOf("TW", "HK", "MO")) {
                        LanguageBean.traditionalChinese
                    } else {
                        null
                    }
                }
                else -> {
                    // Other languages match only on the language prefix, so en_GB and en_US both
                    // give English, while fr_FR gives null and also ends at English.
                    val fullLocale = "${locale.language}_${locale.country}"
                    when {
                        fullLocale.startsWith("en") -> LanguageBean.english
                        fullLocale.startsWith("ja") -> LanguageBean.japanese
                        fullLocale.startsWith("ko") -> LanguageBean.korean
                        else -> null
                    }
                }
            }
            languageCode
        } catch (e: Exception) {
            Log.e(TAG, "获取系统语言失败", e)
            null
        }

        language?.let {
            Log.d(TAG, "从系统配置获取语言: ${it.code} - ${it.name}")
            currentLanguage = it
            return it
        }

        // 3. 如果系统语言不在支持列表中，使用默认语言
        val resolvedLanguage = defaultLanguage
        Log.d(TAG, "使用默认语言（兜底）: ${resolvedLanguage.code} - ${resolvedLanguage.name}")
        currentLanguage = resolvedLanguage
        return resolvedLanguage
    }

    /**
     * 设置当前语言并保存
     */
    fun setLanguage(language: LanguageBean) {
        Log.d(TAG, "设置当前语言: ${language.code} - ${language.name}")
        currentLanguage = language

        // 保存到SP
        SPUtils.getInstance("").put(KEY_LANGUAGE, language.code, true)

        // 设置应用Locale
        val localeCode = language.code.replace("_", "-") // "zh_CN" -> "zh-CN"
        try {
            val locales = LocaleListCompat.forLanguageTags(localeCode)
            // Applying the locale through AppCompatDelegate can recreate running activities; a
            // failure is only logged, and the cache and saved code stay updated.
            AppCompatDelegate.setApplicationLocales(locales)
            Log.d(TAG, "设置应用Locale: $localeCode")
        } catch (e: Exception) {
            Log.e(TAG, "设置Locale失败", e)
        }
    }
}
