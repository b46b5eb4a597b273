/*
 * Immutable result of one ICalculator pass.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;

/**
 * Share of the view covered by content (0..1), whether an editable field has focus, the view
 * that covers the page (if any) and the view where the walk stopped (if any).
 */
public class CalculateResult {
    /**
     * For example, 0.5 when content covers half of the view's area.
     */
    public final float percent;
    public final boolean editFocusable;
    public final View coveringView;
    public final View stopView;

    public CalculateResult(float percent, boolean editFocusable, View coveringView, View stopView) {
        this.percent = percent;
        this.editFocusable = editFocusable;
        this.coveringView = coveringView;
        this.stopView = stopView;
    }
}
