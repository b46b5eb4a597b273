/*
 * Decides debug mode from debugEnabled or from whether a fixed marker file exists.
 */
package com.efs.sdk.base.core.util;

import java.io.File;

public class DebugBridge {

    public static      Boolean debugFlagCache;
    public static boolean  debugEnabled = false;

    /**
     * 判断是否开启debug开关
     */
    public static boolean isDebugEnabled() {
        if (!debugEnabled) {
            if (debugFlagCache == null) {
                File f = new File("/data/local/tmp/5e975569");
                // The file is checked once, and the cached result is reused even if the file
                // appears later.
                debugFlagCache = f.exists();
            }
            debugEnabled = debugFlagCache;
        }
        return debugEnabled;
    }
}
