// Stand-in for com.taobao.tcommon.core.Preconditions (argument and state checks).
package com.taobao.tcommon.core;

public final class Preconditions {
    public static void checkState(boolean expression, String message) {
        if (!expression) throw new IllegalStateException(message);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
