// Stand-in for the UT analytics clock (TimeStampAdjustMgr): the device clock plus the offset to
// the server's clock, which stays 0 here because no UT server can be had.
package com.alibaba.analytics.core.logbuilder;

public final class TimeStampAdjustMgr {
    private static final TimeStampAdjustMgr INSTANCE = new TimeStampAdjustMgr();

    public volatile long serverOffset;

    public static TimeStampAdjustMgr getInstance() {
        return INSTANCE;
    }

    public long getCurrentMils() {
        return System.currentTimeMillis() + serverOffset;
    }
}
