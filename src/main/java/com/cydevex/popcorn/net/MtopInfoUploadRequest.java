/*
 * Builds a POST that saves a recorded call to the mock platform as a case. Each public field
 * becomes one form parameter, and appName is added from the current Popcorn config.
 */
package com.cydevex.popcorn.net;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.net.base.PopcornBaseRequest;

import java.util.HashMap;

/**
 * 上传mtop信息
 */
public class MtopInfoUploadRequest extends PopcornBaseRequest {

    /**
     * Fields default to empty strings, so every key is always sent. authorName4Mock and
     * isAddSetter start as "Android" and "1" instead.
     */
    public String mockId = "";
    public String taskId = "";
    public String apiName = "";
    public String apiVersion = "";
    public String mockName = "";
    public String mockDesc = "";
    public String requestParams = "";
    public String responseContent = "";
    public String authorName4Mock = "Android";
    public String isAddSetter = "1";

    @Override
    public String getRequestUrl() {
        return MockEnv.getMockUrl(MockEnv.SAVE_CASE_PATH);
    }


    /**
     * POST is returned here, while the other requests in this package keep the inherited
     * getHttpMethod.
     */
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }


    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mockId", mockId);
        map.put("taskId", taskId);
        map.put("apiName", apiName);
        map.put("apiVersion", apiVersion);
        map.put("mockName", mockName);
        map.put("mockDesc", mockDesc);
        map.put("requestParams", requestParams);
        map.put("responseContent", responseContent);
        map.put("authorName4Mock", authorName4Mock);
        map.put("isAddSetter", isAddSetter);
        map.put("appName", Popcorn.getPopcornConfig().appName);
        return map;
    }

}
