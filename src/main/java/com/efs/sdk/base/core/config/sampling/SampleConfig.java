/*
 * A concurrent map keyed by log type, so rates can be written on one thread and read on another.
 */
package com.efs.sdk.base.core.config.sampling;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sampling rate in percent per log type (types not listed are sent at 100).
 */
public final class SampleConfig {
    public final Map<String, Double> sampleRates = new ConcurrentHashMap<>();
}
