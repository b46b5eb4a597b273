/*
 * Maps each upstream View emission to a request-code intent carrying the phone text read and
 * trimmed at that moment.
 */
package com.garsavan.account

import android.view.View
import com.garsavan.account.viewmodel.LoginSmsIntent
import kotlinx.coroutines.flow.FlowCollector

class SmsRequestCollector(
    private val downstream: FlowCollector<LoginSmsIntent.RequestSmsCode>,
    private val fragment: LoginFragment
) :
    FlowCollector<View> {
    override suspend fun emit(value: View) {
        // The clicked View is ignored; only the phone field matters.
        downstream.emit(LoginSmsIntent.RequestSmsCode(fragment.binding.etPhone.text.toString().trim()))
    }
}
