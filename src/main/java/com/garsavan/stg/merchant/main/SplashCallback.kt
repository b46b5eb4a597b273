/*
 * Runs one of two splash actions picked by an integer code: code 0 pushes the app's locales to the
 * Flutter engine and then navigates on, and any other code inflates and returns the splash layout
 * binding.
 */
package com.garsavan.stg.merchant.main

import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.idlefish.flutterboost.FlutterBoost
import com.garsavan.basic.language.LanguageUtil
import com.blankj.utilcode.util.LogUtils
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.databinding.FragmentSplashBinding
import java.util.Locale

/**
 * Implements a no-argument function type so it can be handed over as a callback; it returns Unit
 * for code 0 and a FragmentSplashBinding for any other code.
 */
class SplashFragmentCallback(private val fragment: SplashFragment, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // onSDKInitComplete
                Log.d("SplashFragment", "SDK初始化完成回调执行")
                val host = fragment.requireActivity()
                // Locale sync runs only when the host is MainActivity, and any failure in it is
                // just logged; navigation below runs in every case.
                if (host is MainActivity) {
                    // Send the application locales to the Flutter engine
                    try {
                        Log.d("MainActivity", "languageType ${LanguageUtil.resolveLanguage().code}")
                        val localizationChannel = FlutterBoost.instance().engine.localizationChannel
                        val appLocales = AppCompatDelegate.getApplicationLocales()
                        val locales = mutableListOf<Locale>()
                        // Null entries are skipped, and an empty application locale list sends an
                        // empty list.
                        for (index in 0 until appLocales.size()) {
                            val locale = appLocales.get(index)
                            if (locale != null) {
                                locales.add(locale)
                            }
                        }
                        localizationChannel.sendLocales(locales)
                    } catch (e: Exception) {
                        LogUtils.e("FlutterBoost init error ${e.message}")
                    }
                }
                fragment.navigateToTarget()
            }
            else -> {
                // onInitializeViewBinding
                return FragmentSplashBinding.bind(fragment.layoutInflater.inflate(R.layout.fragment_splash, null, false))
            }
        }
        return Unit
    }
}
