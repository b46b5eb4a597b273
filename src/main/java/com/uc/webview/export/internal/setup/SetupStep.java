/*
 * Runs one setup step's Callable, either on the shared setup pool or on the calling thread, and
 * turns its outcome into a single call on an observer. The observer is recorded per step type
 * before the step runs. StepCallback pairs a Callable with an observer; because it is an inner
 * class, it is created through the singleton.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.ExecutorHolder;
import com.uc.webview.export.internal.utility.Log;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Runs the steps of a package's setup. A step's result reaches its observer as a StepResult with
 * status 2, or its failure as a UCSetupException, on the thread that sent the step.
 */
public final class SetupStep {
    private static final SetupStep instance = new SetupStep();

    public enum StepType {
        CHECK_VERSION, CHECK_OLD_KERNEL, CHECK_SO, CHECK_PAK, VERIFY_CORE_JAR, VERIFY_SDK_SHELL, LOAD_SDK_SHELL, EXCLUDE_CHECK, APPLY_CORE, FINALIZE
    }

    public static final class StepResult {
        public final StepType type;
        public final int status;
        public final Object value;

        public StepResult(StepType type, int status, Object value) {
            this.type = type;
            this.status = status;
            this.value = value;
        }

        @Override
        public String toString() {
            // Prints as type and status, for example APPLY_CORE:2.
            return type + ":" + status;
        }
    }

    public final class StepCallback<T> {
        public final Callable<T> callable;
        public final ValueCallback observer;

        public StepCallback(Callable<T> callable, ValueCallback observer) {
            this.callable = callable;
            this.observer = observer;
        }
    }

    /** The observer of each step type that was sent. */
    public final HashMap<StepType, ValueCallback> listeners = new HashMap<>();

    public static SetupStep getInstance() {
        return instance;
    }

    /** Mode 1 runs the step on the setup pool and waits for it; any other mode runs it here. */
    public void dispatch(int mode, StepType type, StepCallback callback, ValueCallback observer) {
        // Records the observer under SubSetupTask.lock before the step runs; a later step of the
        // same type replaces the earlier entry.
        synchronized (SubSetupTask.lock) {
            listeners.put(type, observer);
        }
        Object value;
        try {
            // Mode 1 blocks this thread on the pool's future, and the pool runs one task at a
            // time, so a step already running on that pool must not dispatch another step in mode
            // 1.
            value = mode == 1 ? ExecutorHolder.getExecutor().submit(callback.callable).get() : callback.callable.call();
        } catch (ExecutionException e) {
            // Only mode 1 ends here, because the pool wraps whatever the step threw; the cause is
            // kept as is if it is already a UCSetupException, and otherwise wrapped with code 0.
            observer.onReceiveValue(e.getCause() instanceof UCSetupException ? e.getCause() : new UCSetupException(e.getCause()));
            return;
        } catch (UCSetupException e) {
            observer.onReceiveValue(e);
            return;
        } catch (Exception e) {
            observer.onReceiveValue(new UCSetupException(e));
            return;
        }
        Log.logInfo("SetupStep", type + " done");
        // Success goes to the observer argument, not callback.observer, with status 2 and the
        // value the step returned.
        observer.onReceiveValue(new StepResult(type, 2, value));
    }
}
