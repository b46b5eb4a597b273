/*
 * Adapts the request-code button's click flow into request-code intents by wrapping the caller's
 * collector in SmsRequestCollector.
 */
package com.garsavan.account

import android.view.View
import com.garsavan.account.viewmodel.LoginSmsIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmsRequestFlow(private val upstream: Flow<View>, private val fragment: LoginFragment) :
    Flow<LoginSmsIntent.RequestSmsCode> {
    override suspend fun collect(collector: FlowCollector<LoginSmsIntent.RequestSmsCode>) {
        // Each collect call starts a new upstream collection.
        upstream.collect(SmsRequestCollector(collector, fragment))
    }
}
