/*
 * Re-enables clicks on the given country-code view when the runnable runs, ending a tap lockout.
 */
package com.garsavan.account.widget

import android.view.View

/**
 * 国家代码文本框点击延时监听
 */
class CountryCodeRepeatRunnable(private val countryLayout: View) : Runnable {
    override fun run() {
        countryLayout.isClickable = true
    }
}
