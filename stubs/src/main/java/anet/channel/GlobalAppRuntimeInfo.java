// Stand-in for Alibaba ANet's process-wide settings (anet.channel.GlobalAppRuntimeInfo): the app
// context, app key, environment and ttid the network stand-in runs with.
package anet.channel;

import android.content.Context;

import anet.channel.entity.ENV;

public final class GlobalAppRuntimeInfo {
    private static volatile Context context;
    private static volatile String appKey;
    private static volatile String ttid;
    private static volatile ENV env = ENV.ONLINE;

    private GlobalAppRuntimeInfo() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setTtid(String value) {
        ttid = value;
    }

    public static String getTtid() {
        return ttid;
    }

    public static void setEnv(ENV value) {
        env = value;
    }

    public static ENV getEnv() {
        return env;
    }
}
