/*
 * Fills a StageElement with the given fields plus the wall-clock time, the uptime and the calling
 * thread's name, reusing a queued element from the shared pool when one is available.
 */
package com.taobao.monitor.terminator.impl;

import android.os.SystemClock;

import java.util.Map;

/**
 * StageElement的factory
 * 优先复用池中的对象
 */
public class StageElementFactory {
    public static StageElement obtain(String stage, String event, String type,
            String errorCode, Map params) {
        // poll returns null at once on an empty pool instead of blocking, and then a fresh element
        // is allocated.
        StageElement element = (StageElement) StageElement.pool.poll();
        if (null == element) {
            element = new StageElement();
        }
        // All eight fields are overwritten below, so nothing from a pooled element's earlier use
        // remains.
        element.stage = stage;
        element.event = event;
        element.category = type;
        element.code = errorCode;
        element.params = params;
        element.timestamp = System.currentTimeMillis();
        element.uptimeMillis = SystemClock.uptimeMillis();
        // Captures the thread that calls obtain, not the thread that later reads or formats the
        // element.
        element.threadName = Thread.currentThread().getName();
        return element;
    }
}
