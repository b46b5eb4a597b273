/*
 * Settings object a host fills in and passes to Popcorn.init, which keeps it in a static field. It
 * carries app identifiers, the toast flag, host filter and matcher lists, an optional API-name map
 * or the resource it is built from, extra DoraemonKit panels and the OnPopcornRequest hook.
 * isContainFilter and isContainMatcher check a host name against the built-in lists and then
 * against the host-supplied ones.
 */
package com.cydevex.popcorn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydevex.popcorn.mtop.ApiNameAnalyzer;
import com.didichuxing.doraemonkit.kit.IKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PopcornConfig {
    /**
     * Host hook for build and login state; the default below answers true to both.
     */
    public static interface OnPopcornRequest {
        public boolean isDebug();
        public boolean isLogin();
    }

    public String appName = "";

    public String TTID;
    public String PID = "";
    public String GUID = "";

    /**
     * Read by Popcorn.isEnableToast.
     */
    public boolean enableToast = true;

    /**
     * 是否全部匹配
     * @deprecated 不推荐使用
     */
    @Deprecated
    public boolean hostMatchAll = false;

    public String businessId;

    // 不希望展示的 host
    public List<String> hostFilter = new ArrayList<>();
    // 默认过滤的 host
    @NonNull
    private final List<String> defaultHostFilter = Arrays.asList("h5");


    // 匹配指定配置的host
    public List<String> hostMatcher = new ArrayList<>();

    // 默认匹配的 Host
    @NonNull
    private final List<String> defaultHostMatcher = Arrays.asList(".m.taobao.com", ".wapa.taobao.com",
            ".waptest.taobao.com", "acs.youku.com");

    // mtopApiName Map
    @Nullable
    public Map<String, ApiNameAnalyzer> mtopApiNameMap = null;

    /**
     * Raw resource parsed into mtopApiNameMap at init when that map is null or empty; 0 means
     * none.
     */
    @Nullable
    public int apiNameMapResId = 0;

    // 自定义Pop入口
    public final List<IKit> customerPopFunc = new ArrayList<>();

    /**
     * The default hook reports debug and logged in, so debug-only setup such as the notification
     * runs unless the host installs its own hook before init.
     */
    @NonNull
    private OnPopcornRequest mOnPopcornRequest = new OnPopcornRequest() {
        @Override
        public boolean isDebug() {
            return true;
        }

        @Override
        public boolean isLogin() {
            return true;
        }

    };

    @NonNull
    public OnPopcornRequest getOnPopcornRequest() {
        return mOnPopcornRequest;
    }

    /**
     * Built-in entries match as prefixes and host entries as suffixes. For example,
     * 'h5.example.com' is filtered by default, and with hostFilter ['example.com'] so is
     * 'api.example.com'. A null hostFilter is skipped.
     */
    public boolean isContainFilter(@NonNull String hostName) {
        for (int i = 0; i < defaultHostFilter.size(); ++ i) {
            if (hostName.startsWith(defaultHostFilter.get(i))) {
                return true;
            }
        }
        if (hostFilter != null) {
            for (int i = 0; i < hostFilter.size(); ++ i) {
                if (hostName.endsWith(hostFilter.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every entry, built-in or from the host, is a suffix match with no dot boundary, so
     * 'example.org' also matches 'myexample.org'. A null hostMatcher is skipped.
     */
    public boolean isContainMatcher(@NonNull String hostName) {
        for (int i = 0; i < defaultHostMatcher.size(); ++ i) {
            if (hostName.endsWith(defaultHostMatcher.get(i))) {
                return true;
            }
        }
        if (hostMatcher != null) {
            for (int i = 0; i < hostMatcher.size(); ++ i) {
                if (hostName.endsWith(hostMatcher.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Call this before Popcorn.init for initNotification to see the new hook.
     */
    public void setOnPopcornRequest(@NonNull OnPopcornRequest onPopcornRequest) {
        this.mOnPopcornRequest = onPopcornRequest;
    }
}
