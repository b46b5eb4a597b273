/*
 * Runs a staged startup of the app's SDK modules on a background coroutine and reports one success
 * flag and message to queued callbacks on the main thread. initIfNeeded queues each caller's
 * callback and starts at most one run at a time. Phase 1 runs on the IO thread and is skipped once
 * it has completed. Phase 2 runs its steps in order, with a main-thread block in the middle. Phase
 * 3 starts five tasks together and waits for them. finishInit records the outcome, clears the
 * in-progress flag and drains the queue.
 */
package com.garsavan.stg.merchant.util

import android.content.Context
import android.util.Log
import com.garsavan.stg.merchant.startup.CornerstoneStartUp
import com.garsavan.stg.merchant.startup.DebugStartUp
import com.garsavan.stg.merchant.startup.DoloresStartUp
import com.garsavan.stg.merchant.startup.FlutterStartUp
import com.garsavan.stg.merchant.startup.H5ContainerStartUp
import com.garsavan.stg.merchant.startup.MoimageStartUp
import com.garsavan.stg.merchant.startup.NetworkStartUp
import com.garsavan.stg.merchant.startup.PayStartUp
import com.garsavan.stg.merchant.startup.ReporterStartUp
import com.garsavan.stg.merchant.startup.RouterStartUp
import com.garsavan.stg.merchant.startup.SecurityGuardStartUp
import com.garsavan.stg.merchant.startup.UploadStartUp
import com.garsavan.stg.merchant.startup.UtilsStartUp
import com.garsavan.stg.merchant.startup.VideoPlayerStartUp
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The scope runs on Main with a SupervisorJob, so a failed child coroutine does not cancel the
 * scope, and later calls can still launch new runs.
 */
object SDKInitializer : CoroutineScope {
    private const val TAG = "SDKInitializer"

    /**
     * Marked volatile because initIfNeeded reads it without the lock, while finishInit writes it
     * on the main thread.
     */
    @Volatile
    private var initialized = false

    val isInitialized: Boolean
        get() = initialized

    /**
     * Once set, it stays true even if a later phase fails, so a retry repeats only phases 2 and 3.
     */
    @Volatile
    private var basicInitDone = false

    /**
     * Read and written only inside synchronized(pendingCallbacks).
     */
    private var initializing = false

    private val pendingCallbacks = mutableListOf<(Boolean, String) -> Unit>()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * 统一初始化所有SDK
     */
    fun initIfNeeded(context: Context, onComplete: ((success: Boolean, message: String) -> Unit)?) {
        // Fast path without the lock: the callback runs at once on the caller's thread, not
        // through the queue.
        if (initialized) {
            Log.d(TAG, "SDK already initialized, skip")
            onComplete?.invoke(true, "SDK already initialized")
            return
        }

        Log.d(TAG, "开始完整SDK初始化...")
        // A call made while initialization is still in progress waits for that run's result. The
        // flag is set only after success, so a failed run is retried by the next call.
        synchronized(pendingCallbacks) {
            onComplete?.let { pendingCallbacks.add(it) }
            if (initializing) return
            initializing = true
        }

        // 启动协程进行分阶段初始化
        launch(Dispatchers.IO) {
            try {
                // 第一阶段：基础框架初始化
                if (!basicInitDone) {
                    initPhase1_Framework(context)
                    // Set only after phase 1 returns normally, so an exception in phase 1 makes
                    // the next attempt run it again.
                    basicInitDone = true
                }

                // 第二阶段：网络相关初始化
                initPhase2_Network(SDKInitializer, context)

                // 第三阶段：异步初始化
                initPhase3_Async(SDKInitializer, context)

                Log.d(TAG, "所有SDK初始化完成")

                // 在主线程执行回调
                launch(Dispatchers.Main) {
                    // Callbacks therefore run on the main thread.
                    finishInit(true, "所有SDK初始化完成")
                }
            } catch (e: Exception) {
                Log.e(TAG, "SDK初始化过程中发生错误", e)
                // 即使初始化失败，也要回调
                launch(Dispatchers.Main) {
                    // Falls back to toString() when the exception has no message.
                    finishInit(false, e.message ?: e.toString())
                }
            }
        }
    }

    private fun finishInit(success: Boolean, message: String) {
        // The callbacks are copied and cleared under the lock but invoked after it is released. A
        // callback that calls initIfNeeded again after a failure therefore queues into a fresh
        // list, not the one being iterated.
        val callbacks = synchronized(pendingCallbacks) {
            // A failure writes false, so the next call starts a new run.
            initialized = success
            initializing = false
            pendingCallbacks.toList().also { pendingCallbacks.clear() }
        }
        callbacks.forEach { it.invoke(success, message) }
    }

    /**
     * 第一阶段：基础框架初始化
     */
    private fun initPhase1_Framework(context: Context) {
        Log.d(TAG, "第一阶段：基础框架初始化开始")

        // Utils
        UtilsStartUp().initUtils(context)

        // Cornerstone
        CornerstoneStartUp().initCornerstone(context)

        // H5Container
        H5ContainerStartUp().init(context)

        Log.d(TAG, "第一阶段：基础框架初始化完成")
    }

    /**
     * 第二阶段：网络相关初始化
     */
    private suspend fun initPhase2_Network(instance: SDKInitializer, context: Context) {
        // These three steps run in order on the IO thread. A throw skips the remaining steps and
        // reaches the catch in initIfNeeded.
        Log.d(TAG, "第二阶段：网络相关初始化开始")

        // Security
        SecurityGuardStartUp().initSecurityGuard(context)

        // Network
        NetworkStartUp().initNetwork(context)

        // Dolores
        DoloresStartUp().init(context)

        // 主线程初始化
        withContext(Dispatchers.Main) {
            // withContext suspends the IO coroutine until all three main-thread steps finish; the
            // returned string is discarded.
            FlutterStartUp().init(context)
            RouterStartUp().initRouter(context)
            DebugStartUp().initDebug(context)
            "DebugStartUp"
        }

        Log.d(TAG, "第二阶段：网络相关初始化完成")
    }

    /**
     * 第三阶段：异步初始化
     */
    private suspend fun initPhase3_Async(instance: SDKInitializer, context: Context) {
        Log.d(TAG, "第三阶段：异步初始化开始")

        // The tasks are started on SDKInitializer's own scope without a dispatcher argument, so
        // they use its Main dispatcher, not IO.
        val asyncTasks = listOf(
            // MOIMAGE
            instance.async { MoimageStartUp().initMoimage(context); "MoimageStartUp" },
            instance.async { VideoPlayerStartUp().initVideoPlayer(context); "VideoPlayerStartUp" },
            instance.async { UploadStartUp().initUpload(context); "UploadStartUp" },
            instance.async { PayStartUp().initPay(context); "PayStartUp" },
            instance.async { ReporterStartUp().initReporter(context); "ReporterStartUp" }
        )

        // 等待所有异步初始化完成
        asyncTasks.awaitAll()
        // awaitAll throws the first failure without cancelling the other tasks, because they are
        // children of the SupervisorJob rather than of this coroutine.
        Log.d(TAG, "第三阶段：异步初始化完成")
    }
}
