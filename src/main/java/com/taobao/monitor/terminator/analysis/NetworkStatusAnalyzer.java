/*
 * Watches APP_INFO elements from NetworkInfoCollector for a weak or missing network and reports
 * the result as NetworkStatusError. The flag is set in collect and read in buildReasons, and
 * nothing shown clears it.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringHelper;

public class NetworkStatusAnalyzer implements IntelligentAnalyzer {

    public boolean networkError;

    public NetworkStatusAnalyzer() {
        this.networkError = false;
    }

    @Override
    public final void collect(StageElement element) {

        String stage = element.stage;
        String event = element.event;

        if (!"APP_INFO".equals(stage)) {
            return;
        }
        if (!"NetworkInfoCollector".equals(event)) {
            return;
        }
        Map<String,Object> info = element.params;

        if(info!=null){
            Object isWeakNet = info.get("isWeakNet");
            // Values are compared through toString, so a Boolean true and the string true both
            // count; a null value is ignored.
            if(isWeakNet!=null && "true".equals(isWeakNet.toString())){
                this.networkError =true;
            }
            Object networkInfo =info.get("networkInfo");
            // No network sets the same flag as a weak network, so the reason cannot tell the two
            // apart.
            if(networkInfo!=null && "no-net".equals(networkInfo.toString())){
                this.networkError =true;
            }
        }
    }

    @Override
    public final Reasons buildReasons() {
        // Any match reports no-net in both maps; otherwise the reason is OK and the second
        // argument is null.
        if(this.networkError){
            HashMap<String,String> reasons =
                    StringHelper.singleEntryMap("NetworkStatusError","no-net");
            return new Reasons(reasons,reasons);
        }else{
            HashMap<String,String> reasons =
                    StringHelper.singleEntryMap("NetworkStatusError","OK");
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
