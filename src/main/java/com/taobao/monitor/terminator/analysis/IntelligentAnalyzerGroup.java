/*
 * Fans every stage element out to seven fixed analyzers and merges their results into one Reasons.
 * The analyzers are created once in the constructor and are called in list order by collect,
 * buildReasons, reset and release.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IntelligentAnalyzerGroup implements IntelligentAnalyzer {

    public final ArrayList<IntelligentAnalyzer> analyzers = new ArrayList<>(8);

    public IntelligentAnalyzerGroup() {
        analyzers.add(new NetworkTimeoutAnalyzer());
        analyzers.add(new BizErrorAnalyzer());
        analyzers.add(new MainThreadBlockedAnalyzer());
        analyzers.add(new NetworkStatusAnalyzer());
        analyzers.add(new AsyncTaskAnalyzer());
        analyzers.add(new ImageAnalyzer());
        analyzers.add(new FragmentAnalyzer());

    }

    @Override
    public final void collect(StageElement element) {

        for (IntelligentAnalyzer analyzer : analyzers){
            analyzer.collect(element);
        }

    }

    @Override
    public final Reasons buildReasons() {

        HashMap<String,String> reasons = new HashMap<>();
        HashMap<String,Object> ext = new HashMap<>();
        // Maps are merged with putAll in list order, so if two analyzers used the same key the
        // later one would win; a null Reasons is skipped.
        for (IntelligentAnalyzer analyzer : analyzers){
            Reasons rasons = analyzer.buildReasons();
            if(rasons==null){continue;}
            Map<String, String> stringReasons = rasons.stringReasons;
            if(stringReasons!=null){
                reasons.putAll(stringReasons);
            }
            Map<String, Object> startusReasons = rasons.extraReasons ;
            if(startusReasons!=null){
                ext.putAll(startusReasons);
            }
        }
        // The result is never null, and either map may be empty; the second map is an empty map
        // here rather than null.
        return new Reasons(reasons, ext);

    }

    @Override
    public final void reset() {

        for (IntelligentAnalyzer analyzer : analyzers){
            analyzer.reset();
        }

    }

    @Override
    public final void release() {

        for (IntelligentAnalyzer analyzer : analyzers){
            analyzer.release();
        }

    }
}
