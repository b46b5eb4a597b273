/*
 * Collects WEEX exceptions, grouped by event name, and whether a wxInteraction event happened,
 * then reports one sample as the WEEX reason. State lives in exceptionsByType and interacted
 * across calls, and buildReasons may write into exceptionsByType itself.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.StringHelper;

public class WeexErrorAnalyzer implements IntelligentAnalyzer {

    public boolean interacted = false;
    /**
     * Maps each event name to a set of exception codes; buildReasons can also store the string
     * true under NoInteraction.
     */
    public final HashMap<String, Object> exceptionsByType;

    public WeexErrorAnalyzer() {
        this.exceptionsByType = new HashMap<>();
    }


    @Override
    public final void collect(StageElement element) {

        if ("WEEX".equals(element.stage)) {

            // EXCEPTION elements are grouped by event, with repeated codes kept once; a
            // wxInteraction event in any other category only sets the flag.
            if ("EXCEPTION".equals(element.category)) {
                String event = element.event;
                Object target = exceptionsByType.get(event);
                Set set = target instanceof Set ? (Set) target : null;
                if(set==null){
                    set = new HashSet(1);
                    exceptionsByType.put(event, set);
                }
                set.add(element.code);
            } else if ("wxInteraction".equals(element.event)) {
                interacted = true;
            }

        }
    }

    @Override
    public final Reasons buildReasons() {

        // With no exception collected and an interaction seen, the reason is NONE and the second
        // argument is null.
        if(exceptionsByType.size()==0&&interacted){
            HashMap<String,String> reasons =
                    StringHelper.singleEntryMap("WEEX","NONE");
            return new Reasons(reasons,null);
        }else{
            Random random = new Random();
            HashMap<String, Object> reasons = new HashMap<>();
            // Only the first entry in HashMap iteration order is sampled: a random code from its
            // set, or the value itself when it is not a collection, such as the true stored under
            // NoInteraction.
            for (Map.Entry<String, Object> item : exceptionsByType.entrySet()) {
                Collection collection =
                        item.getValue() instanceof Collection ? ((Collection) item.getValue()) : null;
                if (collection != null) {
                    Object[] array = collection.toArray();
                    int length = array.length;
                    if (length > 0) {
                        reasons.put("WEEX", array[random.nextInt(length)]);
                    }
                } else {
                    reasons.put("WEEX", item.getValue());
                }
                // 只看第一项
                break;
            }
            // If nothing was sampled and no interaction was seen, the reason becomes
            // NoInteraction.
            if (reasons.size() == 0) {
                if (!interacted) {
                    reasons.put("WEEX", "NoInteraction");
                }
            }
            HashMap<String, Object> ext = new HashMap<>();
            // This write stays in the map, so after one build without an interaction every later
            // build takes this branch and may sample that entry.
            if (!interacted) {
                exceptionsByType.put("NoInteraction", "true");
            }
            // By this point the map always holds an entry, so the second map always carries it
            // under WEEX.
            if (exceptionsByType.size() > 0) {
                ext.put("WEEX", exceptionsByType);
            }
            return new Reasons(reasons, ext);
        }



    }

    @Override
    public final void reset() {

    }

    @Override
    public final void release() {


    }
}
