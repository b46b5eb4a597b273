// Stand-in for the Phenix image loader's request lifecycle hook (com.taobao.phenix.lifecycle.IPhenixLifeCycle).
package com.taobao.phenix.lifecycle;

import java.util.Map;

public interface IPhenixLifeCycle {
    void onFinished(String requestId, String url, Map<String, Object> params);

    void onError(String requestId, String url, Map<String, Object> params);

    void onCancel(String requestId, String url, Map<String, Object> params);

    void onRequest(String requestId, String url, Map<String, Object> params);

    void onEvent(String requestId, String event, Map<String, Object> params);
}
