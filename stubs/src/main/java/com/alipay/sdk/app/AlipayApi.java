// Stand-in for the Alipay SDK's com.alipay.sdk.app.AlipayApi app registration: binds the Alipay
// app's cashier registration service with the app id, once (nothing answers when Alipay is absent).
package com.alipay.sdk.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import java.lang.ref.WeakReference;

public class AlipayApi {
    private static boolean registered;
    private static ServiceConnection connection;
    private static WeakReference<Context> contextRef;

    public static synchronized void registerApp(Context context, String appId) {
        if (registered) return;
        Intent intent = new Intent();
        intent.setPackage("com.eg.android.AlipayGphone");
        intent.setAction("com.eg.android.AlipayGphone.CashierSDKRegister");
        Bundle args = new Bundle();
        args.putString("appId", appId);
        intent.putExtras(args);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                registered = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                registered = false;
            }
        };
        Context app = context.getApplicationContext();
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        contextRef = new WeakReference<>(app);
    }
}
