/*
 * Lifecycle-bound base for video managers that schedules an activation check each time the owner
 * starts. onStart cancels any pending check before launching a new one, and onStop and onDestroy
 * cancel it through the shared job field, so at most one check is pending. createProgressMap
 * supplies a fresh, insertion-ordered map.
 */
package com.alibaba.pictures.videobase.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.pictures.videobase.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseVideoManager : IVideoManager, DefaultLifecycleObserver {

    // 用来取消checkActivation任务的Job对象
    private var job: Job? = null

    /**
     * 创建进度表
     * 采用LinkedHashMap实现，保证插入顺序
     */
    open fun createProgressMap(): LinkedHashMap<String, Long> {
        return linkedMapOf()
    }

    open fun canActivate(): Boolean {
        throw NullPointerException()
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        job?.cancel("checkActivation")
        throw NullPointerException()
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        job?.cancel("checkActivation")
        // Dispatchers.Main, unlike the scope's default Main.immediate, posts the block instead of
        // running it inline. The check therefore runs after onStart returns, and an onStop that
        // arrives first can still cancel it.
        job = owner.lifecycleScope.launch(Dispatchers.Main) {
            LogUtil.log(TAG, "doCheckActivation")
            delay(0L)
            LogUtil.log(TAG, "really check")
            canActivate()
            throw NullPointerException()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        job?.cancel("checkActivation")
    }

    companion object {
        const val TAG = "BaseVideoManager"
    }

}
