// Stand-in for the WindVane H5 container SDK (no registry serves it):
// a check run before every bridge call; false refuses the call.
package android.taobao.windvane.jsbridge;

public interface WVJSAPIAuthCheck {
    boolean apiAuthCheck(String url, String obj, String methodName, String params);
}
