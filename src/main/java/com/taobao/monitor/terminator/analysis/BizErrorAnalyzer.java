/*
 * Groups ERROR elements by stage name and, at build time, reports one random sample per stage
 * together with the full grouping. State stays in errorsByType across calls, and buildReasons
 * reads it without clearing it, so a later build sees every earlier error.
 */
package com.taobao.monitor.terminator.analysis;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;
import com.taobao.monitor.terminator.utils.WebPathUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BizErrorAnalyzer implements IntelligentAnalyzer {

    /**
     * Keys are stage names, with NETWORK for network errors; each list holds one small map per
     * error, in arrival order.
     */
    public final HashMap<String,List<Map<String,Object>>> errorsByType = new HashMap<>();

    public BizErrorAnalyzer() {

    }

    @Override
    public final void collect(StageElement element) {

        if ("ERROR".equals(element.category)) {
            String stage = element.stage;
            if(stage==null){
                return;
            }
            // The switch sorts stages: IMAGE and APP_INFO are dropped, NETWORK gets a detailed
            // record, and MTOP or any other non-null stage falls through to the plain errCode
            // record at the end.
            int target = -1;
            switch (stage) {
                case "IMAGE":
                    target = 0;
                    break;
                case "APP_INFO":
                    target = 1;
                    break;
                case "NETWORK":
                    target = 2;
                    break;
                case "MTOP":
                    target = 3;
                    break;
            }
            if(target ==0||target ==1){
                return;
            }
            if(target ==2){
                Map<String, Object> params =element.params ;
                HashMap<String, Object> param5 = new HashMap<>();
                Object arg0 = null;
                // The url is stored as the path from WebPathUtils.toPath; a missing or non-String
                // url is stored as null, so the url, errCode and msg keys are always present, with
                // msg taken through toString.
                if(params!=null&&(arg0 = params.get("url")) instanceof String){
                    String path=WebPathUtils.toPath((String) arg0);
                    param5.put("url",path);
                }else{
                    param5.put("url",null);
                }
                param5.put("errCode",element.code);
                Object msg =params!=null ? params.get("msg") : null;
                param5.put("msg", msg!=null ?msg.toString(): null);
                List<Map<String, Object>> listX = errorsByType.get("NETWORK");
                if(listX==null){
                    listX = new ArrayList<>(1);
                    errorsByType.put("NETWORK", listX);
                }
                listX.add(param5);
                return;
            }
            HashMap<String, Object> param = new HashMap<>();
            param.put("errCode",element.code);
            // For example, an MTOP error adds a map holding only its errCode to the MTOP list.
            List<Map<String, Object>> list = errorsByType.get(element.stage);
            if(list==null){
                list = new ArrayList<>(1);
                errorsByType.put(element.stage,list);
            }
            list.add(param);
        }


    }

    @Override
    public final Reasons buildReasons() {

        Random random = new Random();
        HashMap<String, Object> reasons = new HashMap<>();
        for (Map.Entry<String, List<Map<String, Object>>> item : errorsByType.entrySet()) {
            String s = item.getKey();
            Collection collection =
                    item.getValue() instanceof Collection ? ((Collection) item.getValue()) : null;
            if (collection != null) {
                Object[] array = collection.toArray();
                int length = array.length;
                // An empty list gives no sample; for a list of three, nextInt(3) picks index 0, 1
                // or 2.
                if (length <= 0) {
                    continue;
                }
                reasons.put(s, array[random.nextInt(length)]);
            }
        }

        // MTOP, BIZ and NETWORK always appear, as NONE when no error of that stage was collected;
        // other stages appear only when they had errors.
        if (reasons.get("MTOP") == null) {
            reasons.put("MTOP", "NONE");
        }

        if (reasons.get("BIZ") == null) {
            reasons.put("BIZ", "NONE");
        }

        if (reasons.get("NETWORK") == null) {
            reasons.put("NETWORK", "NONE");
        }

        // The second argument is the live errorsByType map, or null when no error was collected.
        return new Reasons(reasons, errorsByType.size() == 0 ? null : errorsByType);

    }

    @Override
    public final void reset() {

    }

    @Override
    public final void release() {


    }

}
