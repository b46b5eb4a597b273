/*
 * Asynchronous event bus. post appends each event to a static queue and, through the dispatching
 * flag, keeps a single drain task on TaskExecutor at a time. That task passes each queued event to
 * dispatchEvent, which calls every listener registered for the event's type while holding the
 * service's monitor. addListener builds the per-type listener sets under the same monitor, so a
 * registration waits while a dispatch is running.
 */
package com.alibaba.ut.abtest.event;

import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.TaskExecutor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 事件管理服务
 * 
 */
public class EventServiceImpl implements EventService {
    public static final ConcurrentLinkedQueue eventQueue = new ConcurrentLinkedQueue();
    public static final AtomicBoolean dispatching = new AtomicBoolean(false);

    public HashMap listenersByType = new HashMap();

    public static void dispatchEvent(EventServiceImpl eventService, Event event) {
        synchronized (eventService) {
            // Events whose type has no registered listeners are dropped without any log.
            Set<EventListener> listeners = (Set<EventListener>) eventService.listenersByType.get(event.eventType);
            if (listeners != null) {
                for (EventListener listener : listeners) {
                    // A failing listener is logged, and delivery still goes on to the remaining
                    // listeners and to later events.
                    try {
                        listener.onEvent(event);
                    } catch (Throwable e) {
                        LogUtils.logErrorWithThrowable("EventServiceImpl", e.getMessage(), e);
                    }
                }
            }
        }
    }

    public final void post(final Event event) {
        eventQueue.offer(event);
        // Only the caller that flips the flag from false to true schedules a drain. Other posts
        // just leave their event in the queue for the running task.
        if (dispatching.compareAndSet(false, true)) {
            TaskExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        while (!eventQueue.isEmpty()) {
                            Event event = (Event) eventQueue.poll();
                            if (event != null) {
                                dispatchEvent(EventServiceImpl.this, event);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtils.logErrorWithThrowable("EventServiceImpl", e.getMessage(), e);
                    }

                    // The flag is cleared and then the queue is checked again. This catches an
                    // event posted after the loop saw an empty queue but while the flag was still
                    // set; that event would otherwise wait for the next post.
                    dispatching.set(false);
                    if (!eventQueue.isEmpty() && dispatching.compareAndSet(false, true)) {
                        TaskExecutor.execute(this);
                    }
                }
            });
        }
    }

    @Override
    public final void addListener(EventType eventType, EventListener listener) {
        // A null type is ignored, so no listener set is ever stored under a null key.
        if (eventType == null)
            return;

        synchronized (this) {
            Set<EventListener> listeners = (Set<EventListener>) listenersByType.get(eventType);
            if (listeners == null) {
                // Because the listeners are kept in a HashSet, adding an equal listener twice
                // registers it only once.
                listeners = new HashSet<EventListener>();
                listenersByType.put(eventType, listeners);
            }

            listeners.add(listener);
        }
    }
}
