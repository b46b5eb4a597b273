// Stand-in for the Motu crash reporter (no registry serves it): keeps the crash listener; nothing is
// uploaded.
package com.alibaba.motu.crashreporter;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private Object listener;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void initUncaughtExceptionHandler(Object crashCaughtListener) {
        listener = crashCaughtListener;
    }
}
