package com.garsavan.uikit.architecture.mvi

/**
 *
 * @param E MviSingleEvent
 */
interface MviView<E : MviSingleEvent> {

    /**
     * Runs on the main thread, from the fragment's lifecycleScope, while at least STARTED.
     */
    fun handleEvent(event: E)
}
