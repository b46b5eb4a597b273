/*
 * Base view model that queues one-shot UI events in an unbounded channel: sendEvent enqueues only
 * on the main thread, the flow delivers each event to one collector, and onCleared closes the
 * channel.
 */
package com.garsavan.uikit.architecture.mvi

import android.os.Looper
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

abstract class AbstractMviViewModel : ViewModel(),
    MviViewModel<MviSingleEvent> {


    /**
     * Log TAG：Class simple name
     */
    private val logTag by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        javaClass.simpleName
    }

    /**
     * Channel of the page's single UI events
     */
    private val eventChannel = Channel<MviSingleEvent>(Channel.UNLIMITED)

    /**
     * Single UI events, each received once
     */
    val eventFlow = eventChannel.receiveAsFlow()


    /**
     * 发送单次事件，不在主线程时切到主线程发送
     */
    fun sendEvent(event: MviSingleEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            eventChannel.trySend(event).apply {
                if (isFailure) {
                    LogUtils.eTag(logTag, exceptionOrNull(), "Failed to send event: $event")
                }
                // With an unlimited buffer trySend fails only once the channel is closed, so a
                // send after onCleared logs and then throws.
                getOrThrow()
            }
        } else {
            // Posts the same call to the main thread, where the first branch then sends the event.
            ThreadUtils.runOnUiThread { sendEvent(event) }
        }
    }


    override fun onCleared() {
        super.onCleared()
        eventChannel.close()  // 关闭 Channel
        LogUtils.dTag(logTag, "onCleared")
    }
}
