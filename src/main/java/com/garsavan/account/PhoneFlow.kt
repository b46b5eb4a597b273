/*
 * Adapts a flow of clicked Views into login intents; each collect starts a fresh upstream
 * collection through a PhoneCollector that builds every intent.
 */
package com.garsavan.account

import com.garsavan.account.viewmodel.LoginIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import android.view.View

class PhoneFlow(private val upstream: Flow<View>, private val fragment: LoginFragment) :
    Flow<LoginIntent.Phone> {
    override suspend fun collect(collector: FlowCollector<LoginIntent.Phone>) {
        upstream.collect(PhoneCollector(collector, fragment))
    }
}
