/*
 * Satisfies the analyzer contract without doing anything: collect, reset and release are empty,
 * and buildReasons returns null.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

public class EmptyAnalyzer implements IntelligentAnalyzer {
    @Override
    public final void collect(StageElement element) {
    }

    @Override
    public final Reasons buildReasons() {
        return null;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void release() {
    }
}
