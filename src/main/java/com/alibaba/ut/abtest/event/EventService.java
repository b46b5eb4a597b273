/*
 * Registers listeners keyed by event type; ABContext adds three at initialization.
 */
package com.alibaba.ut.abtest.event;

public interface EventService {

    void addListener(EventType eventType, EventListener listener);
}
