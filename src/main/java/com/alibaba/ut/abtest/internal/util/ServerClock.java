/*
 * Gives the current time in milliseconds from the analytics TimeStampAdjustMgr, and falls back to
 * the device clock when that call throws.
 */
package com.alibaba.ut.abtest.internal.util;

import com.alibaba.analytics.core.logbuilder.TimeStampAdjustMgr;

public final class ServerClock {
    public static long getServerTimeMillis() {
        try {
            // 获取设备时间
            return TimeStampAdjustMgr.getInstance().getCurrentMils();
        } catch (Throwable t) {
            LogUtils.logErrorWithThrowable("ServerClock", "获取设备时间失败", t);
            // Any Throwable, including errors from a missing or broken analytics component, leads
            // to the device's own clock.
            return System.currentTimeMillis();
        }
    }

}
