// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the "WVCookie" plugin: read {url} answers {value}, write {url, value} sets a cookie.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.webkit.CookieManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WVCookie extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"read".equals(action) && !"write".equals(action)) return false;
        try {
            JSONObject json = new JSONObject(params);
            String url = json.getString("url");
            WVResult result = new WVResult();
            if ("read".equals(action)) {
                result.addData("value", CookieManager.getInstance().getCookie(url));
            } else {
                CookieManager.getInstance().setCookie(url, json.getString("value"));
            }
            callback.success(result);
        } catch (JSONException e) {
            callback.error(new WVResult(WVResult.RET_PARAM_ERR));
        }
        return true;
    }
}
