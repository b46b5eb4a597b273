/*
 * Refines a page type guess while views are visited. A TextView whose text is in the inherited
 * error black list forces "DEFAULT", which then sticks. Otherwise, a view covering at least a
 * quarter of the screen area and starting in the top quarter of the screen sets "H5" for either
 * WebView class, or "WEEX" for a WXFrameLayout. When disabled, the starting value is kept.
 */
package com.taobao.monitor.terminator.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.taobao.monitor.terminator.utils.ViewUtils;

public class PageTypeAnalyzer extends UiServerErrorAnalyzer {

    /**
     * For example, a 1080 by 2400 screen gives 648000 square pixels, so a full-width view must be
     * at least 600px tall.
     */
    public static final int maxAreaThreshold = ViewUtils.screenWidth * ViewUtils.screenHeight / 4;

    public final boolean disabled;

    @PageType
    public String pageType;

    public PageTypeAnalyzer(@PageType String defaultValue, boolean isDisabled) {
        pageType = defaultValue;
        disabled = isDisabled;
    }

    @Override
    public final void analysis(View view) {
        if (disabled) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String text = t.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                if (inBlackErrors(text)) {
                    pageType = "DEFAULT";
                }
            }
        }

        if (pageType.equals("DEFAULT")) {
            return;
        }

        int area = view.getWidth() * view.getHeight();
        if (area < maxAreaThreshold) {
            return;
        }

        int[] locInWindow = new int[2];
        view.getLocationOnScreen(locInWindow);
        if (locInWindow[1] >= ViewUtils.screenHeight / 4) {
            return;
        }

        if (view instanceof android.webkit.WebView) {
            pageType = "H5";
            return;
        }

        if (view instanceof com.uc.webview.export.WebView) {
            pageType = "H5";
            return;
        }

        Class clz = view.getClass();
        String name = clz.getSimpleName();
        if (name.equals("WXFrameLayout")) {
            pageType = "WEEX";
        }
    }

    @Override
    public final UiAnalyzerResult result() {
        return new UiAnalyzerResult(pageType, pageType);
    }

}
