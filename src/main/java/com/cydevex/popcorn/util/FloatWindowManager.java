/*
 * Eager singleton that hands the overlay permission check to WindowMgrUtil and returns its answer
 * unchanged.
 */
package com.cydevex.popcorn.util;

import android.content.Context;

/**
 * Checks the permission to draw over other apps (the mock-exception overlay needs it).
 */
public class FloatWindowManager {
    /**
     * Built at class load, so getInstance never returns null.
     */
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context) {
        return WindowMgrUtil.checkFloatWindowPermission(context);
    }
}
