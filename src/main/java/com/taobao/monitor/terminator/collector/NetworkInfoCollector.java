/*
 * Reports the active network's description and a weak-network flag, read on the shared Global
 * executor.
 */
package com.taobao.monitor.terminator.collector;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.network.NetworkStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class NetworkInfoCollector extends AbsCollectorChain {
    public NetworkInfoCollector(String type) {
        super(type);
    }

    @Override
    public final Map<String, Object> onAction(Activity activity) {
        try {
            ConnectivityManager cm = (ConnectivityManager) Global.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            HashMap<String, Object> info = new HashMap<>();
            if (ni != null) {
                // With no active network the value is the literal "no-net", so this key is present
                // in every map the method returns.
                info.put("networkInfo", ni.toString());
            } else {
                info.put("networkInfo", "no-net");
            }
            // The flag is NetworkStatus' weakNet value at the moment this link runs.
            info.put("isWeakNet", NetworkStatus.getInstance().weakNet);
            return info;
        } catch (Throwable tr) {
            return null;
        }
    }

    @Override
    public final Executor threadOn() {
        return Global.getInstance().getExecutor();
    }
}
