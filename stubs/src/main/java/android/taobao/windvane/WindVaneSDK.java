// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the SDK entry: keeps the app context and parameters, and the server environment.
package android.taobao.windvane;

import android.app.Application;
import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    private static boolean initialized;

    public static void init(Context context, WVAppParams params) {
        Context app = context.getApplicationContext();
        GlobalConfig.context = app instanceof Application ? (Application) app : null;
        GlobalConfig.getInstance().params = params;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setEnvMode(EnvEnum env) {
        GlobalConfig.env = env;
    }
}
