/*
 * Keeps the params of the latest element with stage APP_INFO, category SYSTEM and event
 * FragmentInfoCollector, and returns them as reasons.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

import java.util.Map;

public class FragmentAnalyzer implements IntelligentAnalyzer {

    public Map fragmentInfo;

    public FragmentAnalyzer() {

    }

    @Override
    public final void collect(StageElement element) {
        if ("APP_INFO".equals(element.stage)
                && "SYSTEM".equals(element.category)
                && "FragmentInfoCollector".equals(element.event)) {
            // A later matching element replaces the earlier map, which is held by reference.
            this.fragmentInfo = element.params;
        }
    }

    @Override
    public final Reasons buildReasons() {

        Map fragmentInfo = this.fragmentInfo;
        // Without such an element buildReasons returns null, so a group adds nothing from this
        // analyzer.
        if(fragmentInfo!=null){
            return new Reasons(fragmentInfo, null);
        }
        return null;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void release() {


    }
}
