// Stand-in for Alibaba ANet's SDK set-up entry (anetwork.channel.http.NetworkSdkSetting).
package anetwork.channel.http;

import android.content.Context;

import anet.channel.GlobalAppRuntimeInfo;

public final class NetworkSdkSetting {
    private NetworkSdkSetting() {
    }

    /**
     * Only records context; ANet's init does more.
     */
    public static synchronized void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            GlobalAppRuntimeInfo.setContext(app != null ? app : context);
        }
    }
}
