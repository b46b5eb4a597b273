/*
 * Global switches of the page-load monitor, volatile so that changes made on any thread are seen.
 */
package com.taobao.monitor.impl.common;

/**
 * Switches of the page-load monitor.
 */
public final class DynamicConstants {
    public static volatile boolean goldenCompatMode = false;
    public static volatile boolean checkCoverView = true;

    private DynamicConstants() {
    }
}
