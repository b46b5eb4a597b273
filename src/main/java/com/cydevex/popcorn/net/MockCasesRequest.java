/*
 * Request for specific mock cases: the URL comes from MockEnv's case path, and the parameters
 * carry the ids and the app name.
 */
package com.cydevex.popcorn.net;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.net.base.PopcornBaseRequest;

import java.util.HashMap;

/**
 * 按用例ID获取mock用例（逗号分隔）
 */
public class MockCasesRequest extends PopcornBaseRequest {

    public String mockCaseIds;

    @Override
    public String getRequestUrl() {
        return MockEnv.getMockUrl(MockEnv.GET_CASE_PATH);
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        // HashMap accepts null, so an unset mockCaseIds is stored as a null value.
        map.put("mockCaseIds", mockCaseIds);
        map.put("appName", Popcorn.getPopcornConfig().appName);
        return map;
    }
}
