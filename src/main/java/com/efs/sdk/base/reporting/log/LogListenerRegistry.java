/*
 * Holds the ordered list of internal log listeners, created when first accessed, which WPKReporter
 * fills during setup and runs for every log.
 */
package com.efs.sdk.base.reporting.log;

import java.util.ArrayList;

public final class LogListenerRegistry {
    public ArrayList<LogListener> listeners;

    public static final class Holder {
        public static final LogListenerRegistry instance;

        static {
            LogListenerRegistry registry = new LogListenerRegistry();
            registry.listeners = new ArrayList<>(5);
            instance = registry;
        }
    }
}
