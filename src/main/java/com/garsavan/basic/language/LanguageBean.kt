/*
 * Pairs a locale code with its display name; the companion holds the five fixed entries that
 * LanguageUtil offers as supported languages.
 */
package com.garsavan.basic.language

data class LanguageBean(
    val code: String,  // 语言代码，如 "zh_CN", "en_US"
    val name: String   // 语言名称，如 "简体中文", "English"
) {
    companion object {
        val simplifiedChinese = LanguageBean("zh_CN", "简体中文")
        val traditionalChinese = LanguageBean("zh_TW", "繁體中文")
        val english = LanguageBean("en_US", "English")
        val japanese = LanguageBean("ja_JP", "日本語")
        val korean = LanguageBean("ko_KR", "한국어")
    }
}
