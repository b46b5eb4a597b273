package com.garsavan.uikit.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collect data from the flow while the lifecycle is at least in the given state; collection is
 * cancelled when the lifecycle falls below it and restarted when it reaches it again.
 */
suspend inline fun <reified T> Flow<T>.collectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    crossinline action: suspend (value: T) -> Unit
) {
    // Suspends until the owner is destroyed. Each return to the state re-runs the block, so
    // collection of the flow starts over.
    owner.repeatOnLifecycle(minActiveState) {
        LogUtils.d("Start collecting $owner $minActiveState...")
        collect { action(it) }
    }
}

/**
 * Collect the latest data from the flow while the lifecycle is at least in the given state; collection is
 * cancelled when the lifecycle falls below it and restarted when it reaches it again.
 */
suspend inline fun <reified T> Flow<T>.collectLastIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    crossinline action: suspend (value: T) -> Unit
) {
    owner.repeatOnLifecycle(minActiveState) {
        LogUtils.d("Start collecting $owner $minActiveState...")
        // A newer value cancels any action still running for the previous one.
        collectLatest { action(it) }
    }
}
