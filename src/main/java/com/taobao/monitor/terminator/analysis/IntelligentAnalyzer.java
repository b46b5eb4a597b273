/*
 * Defines the analyzer contract: collect receives stage elements, buildReasons summarizes them,
 * then reset and release.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

public interface IntelligentAnalyzer{

    void collect(StageElement element);

    Reasons buildReasons();

    void reset();

    void release();
}
