/*
 * Builds a filtered query for mock data. Each public field becomes one request parameter alongside
 * the app name.
 */
package com.cydevex.popcorn.net;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.net.base.PopcornBaseRequest;

import java.util.HashMap;

/**
 * 获取mock用例
 */
public class MockCasesRequestByUser extends PopcornBaseRequest {

    /**
     * Filters default to empty strings, so every key is sent even when a filter is unset.
     */
    public String mockName = "";
    public String apiName = "";
    public String apiModule = "";
    public String lable = "";
    public String mockid = "";
    public String priorityLevel = "";

    @Override
    public String getRequestUrl() {
        return MockEnv.getMockUrl(MockEnv.GET_ALL_MOCK);
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mockName", mockName);
        // The lable field is sent under the key apiLable.
        map.put("apiLable", lable);
        map.put("apiModule", apiModule);
        map.put("apiName", apiName);
        map.put("mockid", mockid);
        map.put("priorityLevel", priorityLevel);
        map.put("appName", Popcorn.getPopcornConfig().appName);
        return map;
    }

}
