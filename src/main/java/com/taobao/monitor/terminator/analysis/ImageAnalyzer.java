/*
 * Flags an image problem when a UI analysis element reports one, and turns the flag into an
 * ImageError reason.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

import java.util.HashMap;

import unnamed.StringHelper;

public class ImageAnalyzer implements IntelligentAnalyzer {

    public boolean imageError;

    public ImageAnalyzer() {
        this.imageError = false;
    }

    @Override
    public final void collect(StageElement element) {

        String stage = element.stage;
        String event = element.event;
        if(!"APP_INFO".equals(stage)){
            return;
        }
        if(!"UiAnalyzer".equals(event)){
            return;
        }
        String code =element.code ;
        // Only APP_INFO elements with the UiAnalyzer event reach here; any code containing
        // UiImageAnalyzer sets the flag, and since reset is empty nothing clears it.
        if(code!=null && code.contains("UiImageAnalyzer")){
            this.imageError =true;
        }

    }

    @Override
    public final Reasons buildReasons() {
        // True passes the same map as both Reasons arguments; false passes null as the second.
        if(this.imageError){
            HashMap<String,String> reasons =
                    StringHelper.singleEntryMap("ImageError","true");
            return new Reasons(reasons,reasons);
        }else{
            HashMap<String,String> reasons =
                    StringHelper.singleEntryMap("ImageError","false");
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
