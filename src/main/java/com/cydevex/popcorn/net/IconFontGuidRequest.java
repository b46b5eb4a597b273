/*
 * Describes a request to a fixed iconfont project-list URL. Its parameters come from
 * StringHelper.singleEntryMap with key guid and value "1".
 */
package com.cydevex.popcorn.net;

import com.cydevex.popcorn.net.base.PopcornBaseRequest;

import java.util.HashMap;

import unnamed.StringHelper;

public class IconFontGuidRequest extends PopcornBaseRequest {
    @Override
    public String getRequestUrl() {
        return "https://www.iconfont.cn/open/user/myprojects.json";
    }

    @Override
    public HashMap<String, String> getParams() {
        return StringHelper.singleEntryMap("guid", "1");
    }
}
