package com.taobao.metrickit;

/**
 * Watches whether objects that should be gone are still reachable.
 */
public interface IReachabilityWatcher {
}
