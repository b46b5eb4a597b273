/*
 * Estimates the gap between the local clock and the server clock, storing it in a private state
 * flow and a public field. A broadcast receiver starts a fresh sync on each broadcast it gets. A
 * failed request retries with growing delays, and after ten retries the offset resets to zero.
 */
package com.garsavan.common.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garsavan.common.network.retrofit.HKTRetrofitService
import com.garsavan.common.network.retrofit.RetrofitClient
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object HKTTimerSync {

    private val mutableTimeOffset = MutableStateFlow(0L)
    var timeOffset = 0L  // 本地时间与服务器时间的差值（毫秒）

    val timeChangeReceiver = AppTimeChangeReceiver()

    class AppTimeChangeReceiver : BroadcastReceiver(), CoroutineScope {
        // With SupervisorJob, one failing child coroutine does not cancel the scope for later
        // broadcasts.
        override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

        override fun onReceive(context: Context, intent: Intent) {
            launch {
                // Each broadcast starts with no accumulated delay and a retry count of zero.
                refreshSystemTime(0L, 0)
            }
        }
    }

    suspend fun refreshSystemTime(delayMillis: Long, count: Int) {
        val offset = mutableTimeOffset
        val currentTimeRaw = System.currentTimeMillis()
        try {
            val service = RetrofitClient.createHktService() as HKTRetrofitService
            val serverTime = service.getServerTime()
            // 服务器返回的时间单位为秒
            val serverTimeMillis = (1000 * serverTime).toLong()
            val now = System.currentTimeMillis()
            // 以请求耗时的一半估算网络延迟
            val elapse: Int = ((now - currentTimeRaw) / 2f).toInt()
            // Example: start 10_000_100, now 10_000_500, elapse 200, server 10_000 s; correct =
            // 10_000_500 − 10_010_000? no: 10_000_500 − 10_000_200 = 300.
            val correct = now - (serverTimeMillis + elapse)
            // Gaps under one second count as zero, so the 300 ms above stores 0.
            val corrected = if (abs(correct) < 1000L) 0L else correct
            offset.value = corrected
            timeOffset = corrected
        } catch (e: Exception) {
            if (count < 10) {
                val backoff = when (count) {
                    0 -> 200
                    1 -> 700
                    2 -> 1000
                    else -> 5000
                }
                // Delays accumulate: 200, then 900, then 1900, then 6900 ms.
                val nextDelay = backoff + delayMillis
                delay(nextDelay)
                // Calls with counts 0 through 10 give eleven attempts in the same coroutine.
                refreshSystemTime(nextDelay, count + 1)
            } else {
                offset.value = 0L
                timeOffset = 0L
            }
        }
    }
}
