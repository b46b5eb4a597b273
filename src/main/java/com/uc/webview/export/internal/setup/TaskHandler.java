/*
 * Runs UCAsyncTask work on the task thread's looper and drives each task's lifecycle events. A
 * task message gets a one-time delay, a start event and a run unless stopped or failed. Then the
 * parent chain is walked: a queued sub task is posted, otherwise the task fires its end events and
 * its parent gains progress. With nothing left, the owner's looper, handler and thread are
 * released.
 */
package com.uc.webview.export.internal.setup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.webview.export.internal.utility.Log;

final class TaskHandler extends Handler {
    /**
     * The task being handled; dispatchMessage moves it up to each parent as tasks finish.
     */
    public UCAsyncTask currentTask = null;
    public final UCAsyncTask owner;

    public TaskHandler(UCAsyncTask uCAsyncTask, Looper looper) {
        super(looper);
        this.owner = uCAsyncTask;
    }

    /**
     * Progress is finished/(finished + still queued) as a truncated percent. Example: one done
     * with three queued gives 100/4 = 25; with subTasks null the divisor is 1, so a first finish
     * gives 100.
     */
    public static void updateProgress(UCAsyncTask uCAsyncTask) {
        if (uCAsyncTask != null) {
            synchronized (uCAsyncTask.taskLock) {
                uCAsyncTask.finishedCount++;
                float f = ((float) uCAsyncTask.finishedCount) * 100.0f;
                int size = uCAsyncTask.subTasks != null ? uCAsyncTask.subTasks.size() + uCAsyncTask.finishedCount : 1;
                uCAsyncTask.progress = (int) ((f / ((float) size)) + 0.0f);
            }
            uCAsyncTask.dispatchEvent("progress");
        }
    }

    @Override // android.os.Handler
    public final void dispatchMessage(Message message) {
        try {
            if (message.getCallback() instanceof UCAsyncTask) {
                this.currentTask = (UCAsyncTask) message.getCallback();
                // The delay is zeroed after use, so a reposted task does not sleep again.
                if (this.currentTask.delayMillis > 0) {
                    try {
                        Thread.sleep(this.currentTask.delayMillis);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    this.currentTask.delayMillis = 0;
                }
                this.currentTask.dispatchEvent("start");
            }
            // A stopped task's message is dropped by nulling it, which skips the run below.
            synchronized (this.currentTask.resultWaiter) {
                if (this.currentTask.stopped) {
                    message = null;
                }
            }
            if (message != null) {
                ResultWaiter resultWaiter = this.owner.resultWaiter;
                synchronized (resultWaiter) {
                    this.owner.getClass();
                }
            }
            // A task already holding an exception is not run again; progress counts only after a
            // run that returns normally.
            if (message != null && this.currentTask.exception == null) {
                super.dispatchMessage(message);
                updateProgress(this.currentTask);
            }
        } catch (Throwable th2) {
            this.currentTask.setException(th2 instanceof UCSetupException ? (UCSetupException) th2 : new UCSetupException(th2));
            try {
                UCAsyncTask uCAsyncTask2 = this.currentTask;
                synchronized (uCAsyncTask2.taskLock) {
                    if (uCAsyncTask2.subTasks != null) {
                        uCAsyncTask2.subTasks.clear();
                    }
                    Log.logError("UCAsyncTask", "clearSubTasks");
                }
            } catch (Throwable th3) {
                th3.printStackTrace();
            }
        }
        Runnable runnable2 = null;
        // Each pass either finds currentTask's next sub task and stops, or finishes it. Example: a
        // child with an empty queue fires success, gone and die, then its parent gains one
        // progress step and is checked next.
        do {
            UCAsyncTask uCAsyncTask3 = this.currentTask;
            synchronized (uCAsyncTask3.taskLock) {
                boolean failed = uCAsyncTask3.exception != null;
                boolean stopped = uCAsyncTask3.stopped;
                // Failed or stopped tasks lose their queue, so they fall through to their end
                // events.
                if (failed || stopped) {
                    if (uCAsyncTask3.subTasks != null) {
                        uCAsyncTask3.subTasks.clear();
                    }
                    Log.logError("UCAsyncTask", "clearSubTasks");
                }
                if (uCAsyncTask3.subTasks != null) {
                    try {
                        runnable2 = (Runnable) uCAsyncTask3.subTasks.poll();
                    } catch (Throwable th4) {
                        uCAsyncTask3.setException(new UCSetupException(th4));
                        failed = true;
                    }
                    // A pending sub task is posted instead of finishing the current task.
                    if (runnable2 != null) {
                        break;
                    }
                }
                // A stopped task fires stop then die; others fire exception or success, then gone,
                // then die.
                if (stopped) {
                    uCAsyncTask3.dispatchEvent("stop");
                } else {
                    if (failed) {
                        uCAsyncTask3.dispatchEvent("exception");
                    } else {
                        uCAsyncTask3.dispatchEvent("success");
                    }
                    uCAsyncTask3.dispatchEvent("gone");
                }
                uCAsyncTask3.dispatchEvent("die");
                // Finishing a task counts as progress of its parent.
                this.currentTask = uCAsyncTask3.parent;
                updateProgress(this.currentTask);
            }
        } while (this.currentTask != null);
        // Posting keeps the thread alive; otherwise the whole tree is done and the owner is torn
        // down, subTasks first.
        if (runnable2 != null) {
            this.owner.handler.post(runnable2);
        } else {
            UCAsyncTask uCAsyncTask5 = this.owner;
            uCAsyncTask5.subTasks = null;
            Log.logWarn("UCAsyncTask", "cleanThread mLooper " + uCAsyncTask5.looper);
            if (uCAsyncTask5.looper != null) {
                uCAsyncTask5.looper.quit();
                uCAsyncTask5.looper = null;
            }
            uCAsyncTask5.handler = null;
            if (uCAsyncTask5.thread != null) {
                uCAsyncTask5.thread.quit();
                uCAsyncTask5.thread = null;
            }
            Log.logError("UCAsyncTask", "cleanThread");
        }
    }
}
