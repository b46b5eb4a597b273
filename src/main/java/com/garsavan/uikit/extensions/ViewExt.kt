/*
 * Exposes a view's clicks as a Flow through callbackFlow.
 */
package com.garsavan.uikit.extensions

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Clicks on this view as a flow of the clicked view; the click listener is removed when
 * collection ends.
 */
fun View.clicks(): Flow<View> = callbackFlow {
    // trySend does not suspend; a click that finds the channel buffer full is dropped.
    setOnClickListener { trySend(it) }
    awaitClose { setOnClickListener(null) }
}
