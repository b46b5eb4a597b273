/*
 * Implements IReachabilityWatcher and nests an empty HOLDER class, with no other members.
 */
package com.taobao.metrickit;

public class ReachabilityWatcher implements IReachabilityWatcher {

    public static final class HOLDER {
    }

}
