/*
 * Holds a default language type, the available language types, an internationalisation flag and
 * two translation URLs, all nullable.
 */
package com.garsavan.common.network.response.bean

import androidx.annotation.Keep

@Keep
data class LanguageSetting(
    val defaultLanguageType: Int?,
    val languageType: List<Int>?,
    val supportInternation: Boolean?,
    val translationUrl: String?,
    val walletTranslationUrl: String?
)
