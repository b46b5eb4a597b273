/*
 * Holds the state shared by a tree of setup tasks: the lock and queue of sub tasks, the event
 * listeners, and the thread, looper and handler of a root task. startTask decides where a task
 * goes: it is queued under its parent or asyncTask, started on a new TaskThread, or attached to an
 * existing looper, where setLooper posts it as the first message.
 */
package com.uc.webview.export.internal.setup;

import android.os.Looper;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The base of the kernel setup tasks. A root task runs on its own TaskThread (or on the caller's
 * looper); a task started while another runs is queued as that task's sub task, and TaskHandler
 * runs the queue one task per message, firing start, progress, success/exception, gone/stop and
 * die to the listeners registered for them.
 */
public class UCAsyncTask<RETURN_TYPE extends UCAsyncTask<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends UCAsyncTask<RETURN_TYPE, CALLBACK_TYPE>> implements Runnable {
    /**
     * Guards subTasks; startTask takes the owner's lock while adding to the queue.
     */
    public final Object taskLock = new Object();
    public final ResultWaiter resultWaiter = new ResultWaiter();
    /**
     * Keeps one listener per event name; addListener replaces any earlier one.
     */
    private final Map<String, ValueCallback> callbacks = new HashMap<>();
    private final int priority;
    private final boolean createThread;
    public LinkedList<UCAsyncTask> subTasks;
    public int finishedCount;
    public int progress;
    public long delayMillis;
    public boolean stopped;
    public UCSetupException exception;
    public UCAsyncTask parent;
    /** The task this one runs under when it has no parent of its own. */
    public UCAsyncTask asyncTask;
    public TaskHandler handler;
    public Looper looper;
    public TaskThread thread;

    public UCAsyncTask(Integer priority, Boolean createThread) {
        this.priority = priority == null ? 0 : priority;
        // A null createThread means true, so by default a root task gets a thread of its own; a
        // null priority means 0.
        this.createThread = createThread == null || createThread;
    }

    public UCAsyncTask(UCAsyncTask parent) {
        this(null, null);
        // With parent set, startTask queues this task instead of giving it a thread.
        this.parent = parent;
    }

    public void addListener(String event, ValueCallback callback) {
        synchronized (callbacks) {
            callbacks.put(event, callback);
        }
    }

    public final ValueCallback getCallback(String event) {
        synchronized (callbacks) {
            return callbacks.get(event);
        }
    }

    public final void dispatchEvent(String event) {
        ValueCallback callback = getCallback(event);
        if (callback != null) {
            // The listener receives this task, so it can read exception or other state from it.
            callback.onReceiveValue(this);
        }
    }

    public final void setException(UCSetupException exception) {
        this.exception = exception;
    }

    /** Called on the task thread once its looper exists: from here on the queue runs there. */
    public final void setLooper(Looper looper) {
        this.looper = looper;
        handler = new TaskHandler(this, looper);
        handler.post(this);
    }

    /** The task's own work; the base task has none, so dispatching it only fires its events. */
    @Override
    public void run() {
    }

    public UCAsyncTask startTask() {
        UCAsyncTask owner = parent != null ? parent : asyncTask;
        if (owner != null) {
            // When no parent was set, asyncTask becomes the parent. A queued task gets no thread
            // or looper of its own, and calling startTask twice queues it twice.
            parent = owner;
            synchronized (owner.taskLock) {
                if (owner.subTasks == null) {
                    owner.subTasks = new LinkedList<>();
                }
                owner.subTasks.add(this);
            }
        } else if (createThread) {
            thread = new TaskThread(this, "UCAsyncTask", priority);
            thread.start();
        } else {
            Looper current = Looper.myLooper();
            // If the calling thread has no looper, the task runs on the main looper.
            setLooper(current != null ? current : Looper.getMainLooper());
        }
        return this;
    }
}
