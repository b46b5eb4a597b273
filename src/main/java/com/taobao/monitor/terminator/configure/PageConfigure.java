/*
 * Holds three shared, raw-typed page collections as static final fields; the references are fixed,
 * but any caller can change their contents.
 */
package com.taobao.monitor.terminator.configure;

import java.util.ArrayList;
import java.util.HashSet;

public class PageConfigure {
    static {
        new HashSet<>();
    }

    public static final HashSet allowedPages = new HashSet<>();
    public static final HashSet blockedPages = new HashSet<>();
    public static final ArrayList pageList = new ArrayList<>();
}
