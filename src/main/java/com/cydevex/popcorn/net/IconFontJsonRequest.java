/*
 * Builds a request for an iconfont project detail, chosen by either guid or pid, against a URL the
 * caller can switch.
 */
package com.cydevex.popcorn.net;

import android.text.TextUtils;

import com.cydevex.popcorn.net.base.PopcornBaseRequest;

import java.util.HashMap;

/**
 * 访问iconfont依赖的json文件
 */
public class IconFontJsonRequest extends PopcornBaseRequest {
    public String guid;
    public String pid;
    public static final String mGuidUrl = "https://www.iconfont.cn/open/project/detailByGuid.json";
    public static final String mProjectUrl = "https://www.iconfont.cn/open/project/detail.json";
    /**
     * Defaults to the guid endpoint. The field is public and mutable, so callers may assign
     * mProjectUrl or another URL.
     */
    public String requestUrl = mGuidUrl;


    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        // guid wins when both are set. With both null or empty, an empty map is returned.
        if (!TextUtils.isEmpty(guid)) {
            map.put("guid", guid);
        } else if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
        return map;
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }
}
