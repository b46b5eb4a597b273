/*
 * Numbered severity levels, with a lookup that turns a stored integer back into a level.
 */
package com.taobao.android.riverlogger;

/**
 * Log levels; a lower value is more severe, and a sink logs what is at or below its level.
 */
public enum RVLLevel {
    Off(0),
    Error(1),
    Warn(2),
    Info(3),
    Debug(4),
    Verbose(5);

    public final int value;

    RVLLevel(int value) {
        this.value = value;
    }

    /**
     * Linear search with a fallback, so valueOf(3, Off) is Info and valueOf(9, Off) is Off.
     */
    public static RVLLevel valueOf(int value, RVLLevel defaultLevel) {
        for (RVLLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return defaultLevel;
    }
}
