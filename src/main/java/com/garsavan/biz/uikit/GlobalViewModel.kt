/*
 * Activity-scoped holder of shared UI flows and of named countdowns. Each key maps to at most one
 * running CountDownTimer and to its list of listeners. Listeners join a key through startCountDown
 * or addCountDownListener. A key's entries are dropped when its timer finishes or is cancelled, or
 * when the view model is cleared.
 */
package com.garsavan.biz.uikit

import android.content.Context
import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.garsavan.biz.uikit.ui.countdown.CountDownTimerListener
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit

/**
 * Activity-scoped state shared by the pages: loading flag, toast and single events, and named
 * countdowns that outlive the page that started them.
 */
class GlobalViewModel : AbstractMviViewModel() {

    val isLoading = MutableStateFlow(false)

    val toastEvents = MutableSharedFlow<Boolean>()

    val singleEvents = MutableSharedFlow<String>()

    private val countDowns = HashMap<String, CountDownTimer>()

    private val countDownListeners = HashMap<String, MutableList<CountDownTimerListener>>()

    /**
     * Starts the countdown under [key] unless one is already running; [listener] gets its ticks
     * (milliseconds left) and its end.
     */
    fun startCountDown(key: String, time: Long, unit: TimeUnit, listener: CountDownTimerListener) {
        // The listener is added before the running check. A second page calling with the same key
        // therefore joins the existing countdown, and its time argument is ignored.
        addCountDownListener(key, listener)
        if (countDowns.containsKey(key)) return
        // Ticks every 1000 ms. For example, 60 with TimeUnit.SECONDS runs for 60000 ms.
        countDowns[key] = object : CountDownTimer(unit.toMillis(time), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Iterates over a copy, so a listener that adds listeners during its tick does not
                // disturb the loop.
                countDownListeners[key]?.toList()?.forEach { it.onTick(millisUntilFinished) }
            }

            override fun onFinish() {
                // Entries are removed before onFinish is called, so a listener may start a new
                // countdown under the same key.
                countDowns.remove(key)
                countDownListeners.remove(key)?.forEach { it.onFinish() }
            }
        }.start()
    }

    fun addCountDownListener(key: String, listener: CountDownTimerListener) {
        val listeners = countDownListeners.getOrPut(key) { mutableListOf() }
        if (listener !in listeners) listeners.add(listener)
    }

    fun cancelCountDown(vararg keys: String) {
        keys.forEach {
            // A cancelled countdown never calls onFinish; its listeners are simply dropped.
            countDowns.remove(it)?.cancel()
            countDownListeners.remove(it)
        }
    }

    override fun onCleared() {
        countDowns.values.forEach { it.cancel() }
        countDowns.clear()
        countDownListeners.clear()
        super.onCleared()
    }

    companion object {
        fun of(activity: FragmentActivity): GlobalViewModel =
            ViewModelProvider(activity)[GlobalViewModel::class.java]

        /**
         * [context] must be the hosting FragmentActivity, e.g. a view's context.
         */
        fun getInstance(context: Context): GlobalViewModel = of(context as FragmentActivity)
    }
}
