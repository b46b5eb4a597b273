/*
 * Closed set of one-shot UI events: success and warning toasts hide loading by default, but a
 * plain Toast does not.
 */
package com.garsavan.uikit.architecture.mvi

sealed class SingleEvent : MviSingleEvent {
    data object HideLoading : SingleEvent()
    data class Loading(val msg: String = "") : SingleEvent()
    data class SuccessToast(val msg: String?, val hideLoading: Boolean = true) : SingleEvent()
    data class WarningToast(val msg: String?, val hideLoading: Boolean = true) : SingleEvent()
    data class Toast(val msg: String? = null, val hideLoading: Boolean = false) : SingleEvent()
}
