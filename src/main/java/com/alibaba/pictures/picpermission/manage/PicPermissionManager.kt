/*
 * One shared queue and a running flag: addTask only enqueues, runPendingTask starts the head task
 * when idle, and onTaskFinished clears the flag and schedules the next start on the main looper.
 * Adding a task never starts it by itself.
 */
package com.alibaba.pictures.picpermission.manage

import android.os.Handler
import android.os.Looper
import java.util.LinkedList

/**
 * Runs permission requests one at a time: a request waits until the one before it has its answer.
 */
class PicPermissionManager private constructor() {

    private val pending = LinkedList<Runnable>()
    private var running = false
    private val main = Handler(Looper.getMainLooper())

    fun addTask(task: Runnable) {
        pending.add(task)
    }

    /** Starts the next waiting request unless one is still waiting for its answer. */
    fun runPendingTask() {
        if (running) return
        // An empty queue returns before running is set, so the manager stays idle.
        val task = pending.poll() ?: return
        running = true
        task.run()
    }

    /** Called when a request has its answer; the next one starts once this answer is through. */
    fun onTaskFinished() {
        running = false
        main.post { runPendingTask() }
    }

    companion object {
        private val instance = PicPermissionManager()

        @JvmStatic
        fun getInstance(): PicPermissionManager = instance
    }
}
