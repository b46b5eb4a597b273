// Stand-in for WindVane's JS-bridge plugin base (android.taobao.windvane.jsbridge.WVApiPlugin):
// execute answers one bridge call; false means the action is unknown.
package android.taobao.windvane.jsbridge;

public abstract class WVApiPlugin {
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
