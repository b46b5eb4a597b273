// Stand-in for the WindVane H5 container SDK (no registry serves it):
// registers the SDK's own extra JS APIs (none here).
package android.taobao.windvane.extra.jsbridge;

public class TBJsApiManager {
    public static void initJsApi() {
    }
}
