/*
 * Raw map of analyzer results, keyed by simple class name by UiAnalyzerGroup.
 */
package com.taobao.monitor.terminator.ui;

import java.util.HashMap;

public class UiAnalyzerResultGroup {

    public final HashMap results = new HashMap();

}
