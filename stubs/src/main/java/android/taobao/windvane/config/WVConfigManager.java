// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the remote-configuration switch (nothing is fetched here).
package android.taobao.windvane.config;

public class WVConfigManager {
    private static final WVConfigManager INSTANCE = new WVConfigManager();
    private boolean updateConfigEnable;

    public static WVConfigManager getInstance() {
        return INSTANCE;
    }

    public void setUpdateConfigEnable(boolean enable) {
        updateConfigEnable = enable;
    }
}
