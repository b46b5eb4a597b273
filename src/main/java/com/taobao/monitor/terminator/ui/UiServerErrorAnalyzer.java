/*
 * Finds a visible TextView whose text contains any keyword from TextConfigure.ignoredViews, unless
 * the whole text is listed in TextConfigure.sensitiveTexts, and result reports that text as the
 * title with an empty detail. When several match, the last one analyzed wins.
 */
package com.taobao.monitor.terminator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.configure.TextConfigure;

import java.util.Set;

@Keep
public class UiServerErrorAnalyzer implements UiAnalyzer{

    private final static Set<String> errors = TextConfigure.ignoredViews;

    private String currentPageError;

    public UiServerErrorAnalyzer(){
        currentPageError = null;
    }

    @Override
    public void analysis(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(text) && inBlackErrors(text)) {
                currentPageError = text;
            }
        }

    }

    public boolean inBlackErrors(String text) {
        for (String error : errors) {
            // Keywords match as substrings, but the sensitive-text exclusion needs an exact
            // whole-text match.
            if (text.contains(error) && !TextConfigure.sensitiveTexts.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public UiAnalyzerResult result() {
        if (TextUtils.isEmpty(currentPageError)) {
            return null;
        }
        return new UiAnalyzerResult(currentPageError, "");
    }

}
