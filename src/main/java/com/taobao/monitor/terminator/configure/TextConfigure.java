/*
 * Holds four shared, raw-typed sets for texts and views as static final fields; each starts empty
 * and any caller can change it.
 */
package com.taobao.monitor.terminator.configure;

import java.util.HashSet;

public class TextConfigure {
    // excluded Texts
    public static final HashSet excludedTexts = new HashSet();
    // included Texts
    public static final HashSet includedTexts = new HashSet();
    // ignored View
    public static final HashSet ignoredViews = new HashSet();
    // sensitive Texts
    public static final HashSet sensitiveTexts = new HashSet();
}
