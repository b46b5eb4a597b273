// Stand-in for Alibaba ANet (anetwork.channel.degrade.DegradableNetwork): the network front end;
// the type (1 = HTTP) picks no other transport here.
package anetwork.channel.degrade;

import android.content.Context;
import anetwork.channel.aidl.adapter.NetworkProxy;

public class DegradableNetwork extends NetworkProxy {
    public DegradableNetwork(Context context, int type) {
        super(context);
    }
}
