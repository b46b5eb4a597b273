/*
 * Holds one shared background-priority HandlerThread, which starts once when the class is
 * initialized.
 */
package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;
import android.os.Process;

public class BackGroundThreadUtil {
    public static final HandlerThread thread = new HandlerThread("efs-base", Process.THREAD_PRIORITY_BACKGROUND);
    static {
        thread.start();
    }
}
