/*
 * Tracks H5 page loads that started but have not finished, keyed by the url param, and reports one
 * of them at random as H5_URLTimeout.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import unnamed.StringHelper;

public class H5ErrorAnalyzer implements IntelligentAnalyzer {

    public HashSet urls;

    public H5ErrorAnalyzer() {

    }

    @Override
    public final void collect(StageElement element) {
        if ("H5".equals(element.stage)) {
            if ("Browser.onPageFinished".equals(element.event)) {
                // Because urls is a set, a url started twice is cleared by a single finish, and a
                // finish with no matching start removes nothing.
                urls.remove(element.params.get("url"));
            } else if ("Browser.onPageStarted".equals(element.event)) {
                urls.add(element.params.get("url"));
            }
        }

    }

    @Override
    public final Reasons buildReasons() {

        HashSet urls = this.urls;
        // With no pending url the reason is NONE and the second argument is null; otherwise the
        // random pick goes in the first map and the set itself, under the same key, in the second.
        if(urls.size()==0){
            HashMap<String,String> reasons =
                    StringHelper.singleEntryMap("H5_URLTimeout","NONE");
            return new Reasons(reasons,null);
        }else{
            Random random = new Random();
            HashMap<String, Object> reasons = new HashMap<>();
            Object[] array = urls.toArray();
            int length = array.length;
            if (length > 0) {
                reasons.put("H5_URLTimeout", array[random.nextInt(length)]);
            }
            HashMap<String, Object> ext = new HashMap<>();
            ext.put("H5_URLTimeout",urls);
            return new Reasons(reasons,ext);
        }
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void release() {


    }
}
