/*
 * Sets a flag once an H5 stage element with the MainThread_Block event arrives, and reports it as
 * MainThreadBlocked.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

import java.util.HashMap;

import unnamed.StringHelper;

public class MainThreadBlockedAnalyzer implements IntelligentAnalyzer {

    public boolean blocked;

    public MainThreadBlockedAnalyzer() {
        this.blocked = false;
    }

    @Override
    public final void collect(StageElement element) {

        String stage = element.stage;
        String event = element.event;
        if(!"H5".equals(stage)){
            return;
        }
        if(!"MainThread_Block".equals(event)){
            return;
        }
        // Only the constructor sets the flag to false and reset is empty, so a single block event
        // marks every later build.
        this.blocked=true;

    }

    @Override
    public final Reasons buildReasons() {
        // True passes the same map as both Reasons arguments, while false passes only the first.
        if(this.blocked){
            HashMap<String,String> reasons =
                    StringHelper.singleEntryMap("MainThreadBlocked","true");
            return new Reasons(reasons,reasons);
        }else{
            HashMap<String,String> reasons =
                    StringHelper.singleEntryMap("MainThreadBlocked","false");
            return new Reasons(reasons,null);
        }
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void release() {

    }
}
