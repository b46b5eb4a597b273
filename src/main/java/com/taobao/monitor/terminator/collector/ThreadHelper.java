/*
 * Thread statistics helpers: one lists the live threads of the process, and the other orders
 * name-to-count entries from the largest count down.
 */
package com.taobao.monitor.terminator.collector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public final class ThreadHelper {
    private ThreadHelper() {
    }

    /** Every live thread of the process, by name. */
    public static ArrayList<ThreadInfo> getAllThreads() {
        ArrayList<ThreadInfo> list = new ArrayList<>();
        // getAllStackTraces captures a stack for every live thread, but only the names are kept;
        // the key set holds each thread once, while two threads with the same name give two
        // entries.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            list.add(new ThreadInfo(thread.getName()));
        }
        return list;
    }

    /** Larger counts first. */
    public static class HighToLow implements Comparator<Map.Entry<String, Integer>> {
        @Override
        public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
            // Swapping the arguments reverses Integer's natural order, so counts 3, 7, 5 sort as
            // 7, 5, 3; a null count throws NullPointerException.
            return b.getValue().compareTo(a.getValue());
        }
    }
}
