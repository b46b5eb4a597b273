/*
 * Builds the request for the mock platform's full business list. The URL is resolved through
 * MockEnv each time it is asked for.
 */
package com.cydevex.popcorn.net;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.net.base.PopcornBaseRequest;

import java.util.HashMap;

import unnamed.StringHelper;

/**
 * 获取mock用例
 */
public class MockBusinessListRequest extends PopcornBaseRequest {

    @Override
    public String getRequestUrl() {
        return MockEnv.getMockUrl(MockEnv.GET_ALL_CASE_PATH);
    }

    @Override
    public HashMap<String, String> getParams() {
        // Asks for page 1 with up to 1000 entries and blank author, product line and sub-category
        // filters. appName is read from the current Popcorn config.
        HashMap<String, String> map = StringHelper.twoEntryMap("start", "1", "pageSize", "1000");
        map.put("authorName", "");
        map.put("productLine", "");
        map.put("subCategory", "");
        map.put("appName", Popcorn.getPopcornConfig().appName);
        return map;
    }
}
