/*
 * Answers the SDK's configuration queries with fixed values: enabled and every named switch on;
 * debug, white-list, realtime and preview off. Only the download delay varies; it is held in a
 * public volatile field that defaults to 0.
 */
package com.alibaba.ut.abtest.config;

/**
 * SDK switches; the download delay spreads experiment-file downloads after a push.
 */
public class ConfigServiceImpl implements ConfigService {
    public volatile long maxDownloadDelay;

    public final long getMaxDownloadDelay() {
        return maxDownloadDelay;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isInWhiteList() {
        return false;
    }

    @Override
    public boolean isRealtimeEnabled() {
        return false;
    }

    @Override
    public boolean isSwitchOn(String switchName) {
        return true;
    }

    @Override
    public boolean isPreviewMode() {
        return false;
    }
}
