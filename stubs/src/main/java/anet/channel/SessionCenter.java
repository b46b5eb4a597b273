// Stand-in for Alibaba ANet's session center (anet.channel.SessionCenter). The stand-in keeps no
// long-lived sessions (each request opens an HttpURLConnection); init records the app, its key
// and the environment for the requests that follow.
package anet.channel;

import android.content.Context;

import anet.channel.entity.ENV;

public final class SessionCenter {
    private SessionCenter() {
    }

    public static synchronized void init(Context context, String appKey, ENV env) {
        if (context != null) {
            GlobalAppRuntimeInfo.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        GlobalAppRuntimeInfo.setAppKey(appKey);
        GlobalAppRuntimeInfo.setEnv(env == null ? ENV.ONLINE : env);
    }
}
