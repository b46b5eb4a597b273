// Stand-in for the TLog SDK's levels (com.taobao.tao.log.LogLevel), with their android.util.Log priorities.
package com.taobao.tao.log;

import android.util.Log;

public enum LogLevel {
    E(Log.ERROR), W(Log.WARN), I(Log.INFO), D(Log.DEBUG), V(Log.VERBOSE);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
