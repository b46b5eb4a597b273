/*
 * A process-wide flag reached through getInstance; volatile, so a change made on one thread is
 * seen by the others.
 */
package com.efs.sdk.base.core.cache;

/**
 * Whether logs that are not sent at once may be kept on disk for a later upload.
 */
public final class SwitchConfig {
    private static final SwitchConfig INSTANCE = new SwitchConfig();

    public volatile boolean enabled = true;

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }
}
