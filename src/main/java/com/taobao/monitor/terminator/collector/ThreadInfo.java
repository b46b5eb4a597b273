/*
 * Carries one thread's name, the key ThreadInfoCollector counts by.
 */
package com.taobao.monitor.terminator.collector;

public class ThreadInfo {

    public final String threadName;

    public ThreadInfo(String threadName) {
        this.threadName = threadName;
    }

}
