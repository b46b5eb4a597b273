/*
 * Builds the request for the mock data of one case, adding the app name from the current Popcorn
 * config.
 */
package com.cydevex.popcorn.net;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.net.base.PopcornBaseRequest;

import java.util.HashMap;

/**
 * 获取mock用例
 */
public class MockCaseListRequest extends PopcornBaseRequest {

    /**
     * Defaults to 0 and is sent as decimal text, so 42 becomes "42".
     */
    public int caseId;

    @Override
    public String getRequestUrl() {
        return MockEnv.getMockUrl(MockEnv.GET_MOCK_BY_CASE_PATH);
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("caseId", String.valueOf(caseId));
        map.put("appName", Popcorn.getPopcornConfig().appName);
        return map;
    }

}
