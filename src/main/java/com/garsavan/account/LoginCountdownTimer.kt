/*
 * Drives the request-code button during a 59-second wait: each one-second tick writes the
 * remaining seconds on it, and onFinish re-enables it with its original label.
 */
package com.garsavan.account

import android.annotation.SuppressLint
import android.os.CountDownTimer

class LoginCountdownTimer(private val fragment: LoginFragment) :
    CountDownTimer(59000L, 1000L) {
    @SuppressLint("SetTextI18n")
    override fun onFinish() {
        fragment.binding.tvLoginRequestCode.isEnabled = true
        fragment.binding.tvLoginRequestCode.text = "获取验证码"
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 58,990 ms left shows 59s and 400 ms left shows 1s, never 0s.
        val remainingSeconds = Math.ceil(millisUntilFinished / 1000.0).toInt()
        fragment.binding.tvLoginRequestCode.text = "${remainingSeconds}s后重试"
    }
}
