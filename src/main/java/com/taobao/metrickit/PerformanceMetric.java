/*
 * Loading the nested HOLDER class builds a copy-on-write list in its static initializer.
 */
package com.taobao.metrickit;

import java.util.concurrent.CopyOnWriteArrayList;

public class PerformanceMetric {

    public static final class HOLDER {
        static {
            new CopyOnWriteArrayList();
        }
    }

}
