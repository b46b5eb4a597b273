// Stand-in for Alibaba ANet's default network (anetwork.channel.degrade.DegradableNetwork). The
// real one falls back from its own transport to HttpURLConnection; the stand-in always uses the
// latter (see NetworkProxy).
package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.aidl.adapter.NetworkProxy;

public class DegradableNetwork extends NetworkProxy {
    public DegradableNetwork(Context context, int type) {
        super(context, type);
    }
}
