/*
 * Walks a view tree depth first, handing each visible view that overlaps the screen to the
 * analysis before visiting its children. Hidden views are skipped along with their whole subtree,
 * except WebViews of either kind, which are visited even when not visible.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.monitor.terminator.utils.ViewUtils;

public class UiAllErgodicImpl implements UiErgodic {

    public final UiAnalysis analysis;

    public UiAllErgodicImpl(UiAnalysis analysis) {
        this.analysis = analysis;
    }

    public final void traverse(View view) {
        if (view.getVisibility() != View.VISIBLE && !(view instanceof WebView) && !(view instanceof com.uc.webview.export.WebView)) {
            return;
        }
        int w = ViewUtils.screenWidth;
        final int[] loc = new int[2];
        view.getLocationInWindow(loc);

        int top = loc[1];
        int bottom = top + view.getHeight();
        int left = loc[0];
        int right = left + view.getWidth();

        // Window coordinates are compared with the screen size, so a zero-height view, or one
        // lying fully off-screen, stops the descent there.
        if (top < ViewUtils.screenHeight && bottom > 0 && right > 0 && left < ViewUtils.screenWidth && bottom - top > 0) {
            analysis.analysis(view);
        } else {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (child == null) {
                    // A null child ends the loop, so later siblings are not visited.
                    break;
                }
                traverse(child);
            }
        }
    }

}
