/*
 * Immutable pair of a short value and a detail string from one analyzer.
 */
package com.taobao.monitor.terminator.ui;

public class UiAnalyzerResult {

    public final String value;
    public final String detail;

    public UiAnalyzerResult(String v, String d) {
        value = v;
        detail = d;
    }

}
