// Stand-in for the WindVane H5 container SDK (no registry serves it):
// registers the SDK's built-in plugins.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class WVAPI {
    public static void setup() {
        WVPluginManager.registerPlugin("Base", WVBase.class);
        WVPluginManager.registerPlugin("WVCookie", WVCookie.class);
        WVPluginManager.registerPlugin("WVImage", WVImage.class);
        WVPluginManager.registerPlugin("WVCamera", WVCamera.class);
    }
}
