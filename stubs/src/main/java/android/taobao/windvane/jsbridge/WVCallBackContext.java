// Stand-in for WindVane's JS-bridge callback context (the WindVane H5 container SDK is not served
// by any registry). No page is attached here, so an answer is written to the log.
package android.taobao.windvane.jsbridge;

import android.util.Log;

public class WVCallBackContext {
    public void success(WVResult result) {
        Log.i("WVCallBackContext", "success: " + result.toJsonString());
    }

    public void error(WVResult result) {
        Log.w("WVCallBackContext", "error: " + result.toJsonString());
    }
}
