package com.garsavan.account.viewmodel

import java.util.regex.Pattern

fun String.isValidEmail(): Boolean {
    return android.util.Patterns.EMAIL_ADDRESS.matcher(this.trim()).matches()
}
fun String.isValidPhone(countryCode: String): Boolean {
    // Trimmed first, so surrounding spaces never fail either check.
    val cleanText = this.trim()
    return if (countryCode == "86") {
        // 中国大陆手机号：1开头，第二位3-9，共11位
        val pattern = Pattern.compile("^1[3-9]\\d{9}$")
        pattern.matcher(cleanText).matches()
    } else {
        // 其它国家/地区：通用号码格式，长度8到20位
        android.util.Patterns.PHONE.matcher(cleanText).matches() &&
            cleanText.length in 8..20
    }
}
