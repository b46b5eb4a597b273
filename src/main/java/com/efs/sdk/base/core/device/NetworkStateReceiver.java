/*
 * Keeps the last known connectivity, refreshed when message 3 reaches handleMessage, and writes
 * the type name into each record log. The handler thread writes state and netType while the log
 * thread reads them, hence volatile.
 */
package com.efs.sdk.base.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.protocol.record.AbsRecordLog;
import com.efs.sdk.base.reporting.log.LogListener;

/**
 * Network state the logs carry; message 3 re-reads it from the system.
 */
public final class NetworkStateReceiver implements LogListener, Handler.Callback {
    public static volatile NetworkStateReceiver instance;

    /** 0 = disconnected, 1 = connected. */
    public volatile int state;
    public volatile String netType;
    public Context context;
    public Handler handler;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 3) {
            try {
                // context must be set before message 3; a null one throws here, is caught, and the
                // old values stay.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                state = connected ? 1 : 0;
                // A connected Wi-Fi network has type name "WIFI", stored as "wifi".
                netType = connected ? info.getTypeName().toLowerCase() : "disconnected";
            } catch (Exception ignored) {
                // without ACCESS_NETWORK_STATE the last known state stays
            }
        }
        return true;
    }

    @Override
    public void onLog(ILogProtocol log) {
        // Only netType is logged, and it is null until the first message 3 has run.
        if (log instanceof AbsRecordLog) {
            ((AbsRecordLog) log).putParam("net", "net", netType);
        }
    }
}
