/*
 * Serves the Setting method channel for Flutter: it reports and changes the app language, reports
 * and stores the chosen currency, and returns the device time zone ID. Language state lives in
 * LanguageUtil and currency state in CurrencyUtil. The currency is also saved as JSON in the
 * shared-preferences file sp_name_currency under the key currency, and currentCurrency reads it
 * back when the in-memory value is null. Unknown method names get notImplemented.
 */
package com.garsavan.plugin.setting

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.garsavan.basic.currency.CurrencyBean
import com.garsavan.basic.currency.CurrencyUtil
import com.garsavan.basic.language.LanguageBean
import com.garsavan.basic.language.LanguageUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.TimeZone

class SettingPlugin : BaseFlutterPlugin() {
    override fun getChannelName(): String = "${Utils.getApp().packageName}.plugin/Setting"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "currentLanguage") {
            val currentLanguage = LanguageUtil.resolveLanguage()
            LogProxy.d(TAG, "currentLanguage =  $currentLanguage")
            // fastjson turns the language object into a map-like JSON object, which the Flutter
            // codec can send.
            result.success(JSON.toJSON(currentLanguage))
        } else if (call.method == "changeLanguage") {
            try {
                val paramCode = call.argument<String>("code") ?: ""
                val genuineLocalization = LanguageBean.simplifiedChinese
                val supportedLanguages = LanguageUtil.supportedLanguages
                val resetLanguage = LanguageBean.english
                // A code that matches no supported language falls back to English, and so does a
                // missing code, which becomes an empty string.
                val relativelySupportedLanguage =
                    supportedLanguages.firstOrNull { it.code == paramCode } ?: resetLanguage
                LanguageUtil.setLanguage(relativelySupportedLanguage)

                // Restarts the app so the new language applies everywhere; the true argument also
                // asks for the current process to be killed.
                AppUtils.relaunchApp(true)

                result.success(null)
            } catch (exception: Exception) {
                result.error("error", exception.message, null)
            }

        } else if (call.method == "changeCurrency") {
            try {
                // The raw arguments are written to a JSON string and parsed back into a
                // CurrencyBean, which maps the fields Flutter sent onto the bean. Null arguments
                // skip the update but still succeed.
                val paramCurrency = call.arguments
                paramCurrency?.let {
                    val currency = JSON.parseObject(
                        JSON.toJSONString(paramCurrency),
                        CurrencyBean::class.java
                    )
                    CurrencyUtil.currentCurrency = currency
                    // The third argument commits at once, so the value is on disk before Flutter
                    // gets the reply.
                    SPUtils.getInstance("sp_name_currency")
                        .put("currency", currency?.toJsonString(), true)
                }
                result.success(null)
            } catch (exception: Exception) {
                result.error("error", exception.message, null)
            }
        } else if (call.method == "currentCurrency") {
            // Fallback order: the value in memory, then the stored JSON, then a built-in HKD
            // default, so currentCurrency is set before the reply.
            if (CurrencyUtil.currentCurrency == null) {
                // 取本地数据
                val sp = SPUtils.getInstance("sp_name_currency")
                val currencyStr = sp.getString(
                    "currency",
                    ""
                )
                try {
                    if (!TextUtils.isEmpty(currencyStr)) {
                        val dbBean = JSON.parseObject(currencyStr, CurrencyBean::class.java)
                        CurrencyUtil.currentCurrency = dbBean
                    }
                } catch (e: Exception) {
                    // A stored string that cannot be parsed is printed and ignored, and the HKD
                    // default below is used instead.
                    e.printStackTrace()
                }
                if (null == CurrencyUtil.currentCurrency) {
                    CurrencyUtil.currentCurrency = CurrencyBean().apply {
                        code = "HKD"
                        symbol = "HK$"
                    }
                }
            }

            result.success(CurrencyUtil.currentCurrency?.currencyMap)

        } else if (call.method == "getCurrentTimeZone") {
            // Replies with the ID of the default zone, for example Asia/Hong_Kong.
            val value = TimeZone.getDefault().id
            result.success(value)
        } else {
            result.notImplemented()
        }
    }
}
