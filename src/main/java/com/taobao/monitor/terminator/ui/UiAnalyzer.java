/*
 * Combines per-view analysis with a result getter; result returns Object, which UiAnalyzerGroup
 * casts.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;

import androidx.annotation.Keep;

/**
 * desc: UI内容分析统计
 */
@Keep
public interface UiAnalyzer extends UiAnalysis, UiResult<UiAnalyzerResult> {

    @Override
    void analysis(View view);

    Object result();

}
