/*
 * Base for a setup sub task that holds the package info and the owning UCSubSetupTask, sends step
 * requests through the SetupStep singleton, and tracks the step types it registered so
 * unregisterAll can remove them from that singleton's listeners. start() sets the shared executor
 * to two core threads, then calls onPrepare unless a subclass's shouldSkip returns true.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.utility.ExecutorHolder;

import java.util.HashSet;
import java.util.Iterator;

public abstract class SubSetupTask {
    /**
     * Static, so every instance's unregisterAll serializes on this one lock.
     */
    public static final Object lock = new Object();
    public final BasePackageInfo config;
    public final HashSet<SetupStep.StepType> registered = new HashSet<>();
    public final UCSubSetupTask task;

    public boolean shouldSkip() {
        return false;
    }

    public SubSetupTask(UCSubSetupTask uCSubSetupTask, BasePackageInfo basePackageInfo) {
        this.config = basePackageInfo;
        this.task = uCSubSetupTask;
    }

    public final void sendRequest(SetupStep.StepType stepType, SetupStep.StepCallback stepCallback, ValueCallback valueCallback) {
        SetupStep.getInstance().dispatch(1, stepType, stepCallback, valueCallback);
    }

    public final void unregisterAll() {
        synchronized (lock) {
            if (!this.registered.isEmpty()) {
                Iterator<SetupStep.StepType> it = this.registered.iterator();
                while (it.hasNext()) {
                    SetupStep.getInstance().listeners.remove(it.next());
                }
                this.registered.clear();
            }
        }
    }

    public void onPrepare() {
    }

    public final void start() {
        StartupTracer.mark(298);
        // The setter is skipped when the pool already has two core threads.
        if (2 != ExecutorHolder.getExecutor().getCorePoolSize()) {
            ExecutorHolder.getExecutor().setCorePoolSize(2);
        }
        if (!shouldSkip()) {
            onPrepare();
        }
    }
}
