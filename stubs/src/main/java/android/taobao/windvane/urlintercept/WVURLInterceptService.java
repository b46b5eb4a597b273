// Stand-in for the WindVane H5 container SDK (no registry serves it):
// holds the URL intercept handler.
package android.taobao.windvane.urlintercept;

public class WVURLInterceptService {
    private static WVURLIntercepterHandler handler;

    public static void registerWVURLInterceptHandler(WVURLIntercepterHandler value) {
        handler = value;
    }

    public static WVURLIntercepterHandler getWVURLInterceptHandler() {
        return handler;
    }
}
