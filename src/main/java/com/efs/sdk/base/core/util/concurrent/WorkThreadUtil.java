/*
 * One named thread runs all submitted tasks one at a time, in submission order.
 */
package com.efs.sdk.base.core.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's work thread: log listeners and the send chain run here, in order.
 */
public final class WorkThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "efs-work"));

    private WorkThreadUtil() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
