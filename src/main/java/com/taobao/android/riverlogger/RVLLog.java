package com.taobao.android.riverlogger;

import android.content.Context;

/**
 * RiverLogger's entry: init keeps the application context for the log outputs.
 */
public class RVLLog {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
