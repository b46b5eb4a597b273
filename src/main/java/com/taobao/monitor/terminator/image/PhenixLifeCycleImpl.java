/*
 * Turns image-loading lifecycle callbacks into monitoring events under the IMAGE category. Each
 * callback builds a new parameter map from the incoming one and tags it with the picture URL as
 * requestId. Request, finish and generic events go to ApmGodEye.dispatch. Error and cancel go to
 * the shared ApmGodEye.stageEye as a stage start or a stage end, and are dropped when that field
 * is null.
 */
package com.taobao.monitor.terminator.image;

import com.taobao.monitor.terminator.ApmGodEye;
import com.taobao.monitor.terminator.StageEye;
import com.taobao.phenix.lifecycle.IPhenixLifeCycle;

import java.util.HashMap;
import java.util.Map;

public class PhenixLifeCycleImpl implements IPhenixLifeCycle {

    // 统计：业务回调时间点（时间+参数）
    @Override
    public final void onFinished(String picUrl, String eventName, Map eventParams) {
        // Copying keeps the added keys out of the caller's map; the HashMap copy constructor
        // throws NullPointerException when eventParams is null, unlike in onEvent.
        Map params = new HashMap(eventParams);
        params.put("requestId", picUrl);
        params.put("url", eventName);
        ApmGodEye.dispatch("IMAGE", "onFinished", params);
    }

    //统计：请求失败时间点（时间+参数）
    @Override
    public final void onError(String picUrl, String eventName, Map eventParams){
        Map params = new HashMap(eventParams);
        params.put("requestId", picUrl);
        Object obj = params.get("resultCode");
        // A missing resultCode becomes the code "error"; any other value is converted with
        // toString, so an Integer 404 becomes "404".
        String code = (null == obj ? "error" : obj.toString());
        // Reading the static field once into a local means the null check and the call both use
        // the same reference.
        StageEye stageEye = ApmGodEye.stageEye;
        if (stageEye != null) {
            stageEye.onStageStart("IMAGE", "onError", code, params);
        }
    }

    //统计：取消下载时间点（时间+参数）
    @Override
    public final void onCancel(String picUrl, String eventName, Map eventParams){
        Map params = new HashMap(eventParams);
        params.put("requestId", picUrl);
        params.put("url", eventName);
        StageEye stageEye = ApmGodEye.stageEye;
        if (stageEye != null) {
            // The cancel is reported as a stage end with the fixed code "cancelled", while an
            // error is reported as a stage start.
            stageEye.onStageEnd("IMAGE", "onCancel", "cancelled", params);
        }
    }

    // 统计：请求时间点（时间+参数）
    @Override
    public final void onRequest(String picUrl, String eventName, Map eventParams) {
        Map params = new HashMap(eventParams);
        params.put("requestId", picUrl);
        params.put("url", eventName);
        ApmGodEye.dispatch("IMAGE", "onRequest", params);
    }

    //从参数中取出requestUrl，再分发事件
    @Override
    public final void onEvent(String picUrl, String eventName, Map eventParams) {
        String url = null;
        try {
            // A missing key leaves url null; a non-String requestUrl raises ClassCastException,
            // which is swallowed, so url also stays null.
            if (null != eventParams) {
                url = (String)eventParams.get("requestUrl");
            }
        }catch (ClassCastException e){
        }
        // Null eventParams is tolerated here by starting from an empty map.
        Map params = (null == eventParams ? new HashMap() : new HashMap(eventParams));
        params.put("requestId", picUrl);
        params.put("url", url);
        // Unlike the other callbacks, the dispatched event name comes from the caller's eventName
        // instead of a fixed string.
        ApmGodEye.dispatch("IMAGE", eventName, params);
    }
}
