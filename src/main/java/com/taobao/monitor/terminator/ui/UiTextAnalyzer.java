/*
 * Looks for a text view whose whole text equals an entry of TextConfigure.excludedTexts and that
 * sits in the middle band of the screen, and result reports it as both title and detail. Non-empty
 * input fields and any view whose class name ends in TextureView mark the page as a case to skip.
 * That silences the report whatever order views arrive in. The last matching text wins.
 */
package com.taobao.monitor.terminator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.configure.TextConfigure;
import com.taobao.monitor.terminator.utils.ViewUtils;

import java.util.Set;

@Keep
public class UiTextAnalyzer implements UiAnalyzer{

    /**
     * The band is exclusive: on a 2000 px screen, a top edge from 201 to 1599 counts.
     */
    private final static int TOP = ViewUtils.screenHeight / 10;

    private final static int BOTTOM = ViewUtils.screenHeight * 4 / 5;

    private final static Set<String> errors = TextConfigure.excludedTexts;

    private boolean isBadCase;

    private String currentPageError;

    public UiTextAnalyzer(){
        isBadCase = false;
        currentPageError = null;
    }

    private void analysisEditContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            isBadCase = true;
        }
    }

    private void analysisError(View view, String text) {
        if (!TextUtils.isEmpty(text) && inBlackErrors(text)) {
            if (inMiddleArea(view)) {
                currentPageError = text;
            }
        }
    }

    private boolean inMiddleArea(View view) {
        int[] location = new int[2];
        // Window coordinates are compared against bounds derived from the screen height.
        view.getLocationInWindow(location);
        int top = location[1];

        if (TOP < top && top < BOTTOM) {
            return true;
        }

        return false;
    }

    private boolean inBlackErrors(String text) {
        for (String error : errors) {
            // Exact match, so leading or trailing spaces prevent a match.
            if (text.equals(error)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void analysis(View view) {
        // No visibility check here, so hidden views are analyzed too.
        String content;
        if (view instanceof TextView) {
            content = ((TextView) view).getText().toString();
            analysisError(view, content);
            if (view instanceof EditText) {
                analysisEditContent(content);
            }
        } else if (view.getClass().getSimpleName().equals("WXTextView")) {
            CharSequence charSequence = view.getContentDescription();
            if (charSequence != null) {
                content = charSequence.toString();
                analysisError(view, content);
            }
        }else if (view.getClass().getSimpleName().endsWith("TextureView")) {
            isBadCase = true;
        }

    }

    @Override
    public UiAnalyzerResult result() {
        if (TextUtils.isEmpty(currentPageError)) {
            return null;
        }

        if (isBadCase) {
            return null;
        }
        return new UiAnalyzerResult(currentPageError, currentPageError);
    }
}
