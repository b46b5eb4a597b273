/*
 * Holds site configuration for currency, language, address splitting and deregistration state;
 * every field may be null.
 */
package com.garsavan.common.network.response.bean

import androidx.annotation.Keep

@Keep
data class CmsSiteConfigVo(
    val currencyInfo: CurrencyInfo?,
    val languageSetting: LanguageSetting?,
    val addressSplit: Boolean?,
    val deregistrationState:Int?
)
