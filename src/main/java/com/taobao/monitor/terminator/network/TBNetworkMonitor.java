/*
 * Adds a new NetworkStatisticObserver straight to the shared Subject's observers collection, so
 * statistics that the Subject publishes reach it.
 */
package com.taobao.monitor.terminator.network;

import com.taobao.network.lifecycle.Subject;

public class TBNetworkMonitor {

    public static void register() {
        Subject s = Subject.getInstance();
        NetworkStatisticObserver listener = new NetworkStatisticObserver();
        s.observers.add(listener);
    }

}
