/*
 * Keeps a static registry from int event type to a listener list, guarded by one shared lock.
 * Adding creates the list on a type's first use and appends the listener without filtering
 * duplicates.
 */
package com.taobao.metrickit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MetricKitEventManager {

    public final static Object lock = new Object();

    public final static HashMap listenerMap = new HashMap();

    public static void addListener(int eventType, IEventListener iEventListener) {
        synchronized (lock) {
            List eventListenerList = (List) listenerMap.get(eventType);
            if (eventListenerList == null) {
                eventListenerList = new ArrayList();
                listenerMap.put(eventType, eventListenerList);
            }
            eventListenerList.add(iEventListener);
        }
    }

    public interface IEventManager {

    }

    public interface IEventListener {

    }
}
