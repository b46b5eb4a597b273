// Stand-in for the Youku middleware's app-update provider (no registry serves it): the update
// flow itself belongs to the host app, which may set it; without one the check is only logged.
package com.youku.middlewareservice.provider;

import android.content.Context;
import android.util.Log;

public class AppUpdateProviderProxy {
    public interface Provider {
        void checkUpdate(Context context);
    }

    private static Provider provider;

    public static void setProvider(Provider value) {
        provider = value;
    }

    public static void checkUpdate(Context context) {
        if (provider != null) {
            provider.checkUpdate(context);
        } else {
            Log.i("AppUpdateProviderProxy", "checkUpdate: no update provider");
        }
    }
}
