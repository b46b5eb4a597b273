/*
 * Reads a process name from the proc file system.
 */
package com.efs.sdk.base.core.util;

import java.io.File;

public final class ProcessUtil {
    private ProcessUtil() {
    }

    /** The process name from /proc/<pid>/cmdline, or "" when it can't be read. */
    public static String getProcessName(int pid) {
        try {
            // cmdline holds NUL-separated arguments; trim strips the trailing NULs and the first
            // part is the name, so com.app:push\0 gives com.app:push.
            return FileUtil.readFile(new File("/proc/" + pid + "/cmdline")).trim().split("\0")[0];
        } catch (Exception e) {
            return "";
        }
    }
}
