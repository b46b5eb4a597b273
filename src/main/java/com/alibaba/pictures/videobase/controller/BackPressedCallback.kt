/*
 * Back-press callback created disabled, so the dispatcher skips it until it is enabled.
 */
package com.alibaba.pictures.videobase.controller

import androidx.activity.OnBackPressedCallback

internal class BackPressedCallback : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        throw NullPointerException()
    }

}
