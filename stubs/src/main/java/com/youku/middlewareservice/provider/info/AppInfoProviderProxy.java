// Stand-in for the Youku middleware's app-info provider (no registry serves it): the running
// application's context.
package com.youku.middlewareservice.provider.info;

import android.content.Context;

public class AppInfoProviderProxy {
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
