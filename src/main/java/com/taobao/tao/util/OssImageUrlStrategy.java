/*
 * A singleton that holds the object-storage host rules: a host check by suffix and an exclusion
 * check by substring. paramPattern is a public field that is never set here.
 */
package com.taobao.tao.util;

import java.util.regex.Pattern;

/**
 * Object-storage image hosts, whose URLs take "@<w>w_<h>h_<q>_1l" processing parameters.
 */
public class OssImageUrlStrategy {
    private static final OssImageUrlStrategy INSTANCE = new OssImageUrlStrategy();
    static final String[] OSS_HOSTS = {"oss.cdn.example", "oss-img.cdn.example"};
    /** URLs that already carry a named style ("@!") or a process chain are left alone. */
    static final String[] FUZZY_EXCLUDES = {"@!", "x-oss-process"};

    public Pattern paramPattern;

    public static OssImageUrlStrategy getInstance() {
        return INSTANCE;
    }

    public boolean isOssHost(String host) {
        if (host == null) {
            return false;
        }
        for (String ossHost : OSS_HOSTS) {
            // The host is matched by its ending, so "a.oss.cdn.example" counts too, and a null
            // host never counts.
            if (host.endsWith(ossHost)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFuzzyExcluded(String url) {
        for (String key : FUZZY_EXCLUDES) {
            // url must not be null; a key anywhere in it, the query included, excludes the URL.
            if (url.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
