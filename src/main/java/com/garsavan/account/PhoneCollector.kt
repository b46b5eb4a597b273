/*
 * Turns each login-button click into a LoginIntent.Phone: it hides the keyboard, reads the trimmed
 * phone and code fields and the agreement toggle, then emits the intent downstream.
 */
package com.garsavan.account

import android.view.View
import com.garsavan.account.viewmodel.LoginIntent
import com.blankj.utilcode.util.KeyboardUtils
import kotlinx.coroutines.flow.FlowCollector

class PhoneCollector(private val downstream: FlowCollector<LoginIntent.Phone>, private val fragment: LoginFragment) :
    FlowCollector<View> {
    override suspend fun emit(value: View) {
        KeyboardUtils.hideSoftInput(fragment.requireActivity())
        val account = fragment.binding.etPhone.text.toString().trim()
        // Values are read at click time, so edits made after the click are not included.
        val psw = fragment.binding.etCode.text.toString().trim()
        val phone =
            LoginIntent.Phone(account, psw, isProtocolChecked = fragment.binding.ivAgree.isSelected)
        downstream.emit(phone)
    }
}
