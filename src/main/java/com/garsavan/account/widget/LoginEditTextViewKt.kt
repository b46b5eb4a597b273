/*
 * Exposes the countdown button's click callback as a flow of clicked views, with the callback
 * active only while the flow is collected.
 */
package com.garsavan.account.widget

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun LoginEditTextView.clicksCountryCode(): Flow<View> = callbackFlow<View> {

    setCountDownBtnClickListener { trySend(it) }

    awaitClose {
        setOnClickListener(null)
    }
}
