/*
 * Registers one listener twice under event type 7 and once under type 8. It then reads the static
 * listenerMap to show that listeners are kept in a per-type list that does not drop duplicates.
 */
package com.taobao.metrickit;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class MetricKitEventManagerTest {

    @Test
    public void listenersAreGroupedByEventTypeKeepingDuplicates() {
        // The anonymous class has an empty body, so IEventListener requires no method to be
        // implemented.
        MetricKitEventManager.IEventListener listener = new MetricKitEventManager.IEventListener() {
        };
        MetricKitEventManager.addListener(7, listener);
        MetricKitEventManager.addListener(7, listener);
        MetricKitEventManager.addListener(8, listener);
        assertEquals(2, ((List) MetricKitEventManager.listenerMap.get(7)).size());
        assertEquals(1, ((List) MetricKitEventManager.listenerMap.get(8)).size());
    }
}
