// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the process-wide configuration.
package android.taobao.windvane.config;

import android.app.Application;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    public static Application context;
    public static EnvEnum env = EnvEnum.ONLINE;
    public static String zType;
    public WVAppParams params;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }
}
