/*
 * Single-method contract for analysers that take the root of a view tree.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;

/**
 * Looks at a view tree.
 */
public interface UiAnalysis {
    void analysis(View view);
}
