// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the result a bridge call hands back to the page: a return code ("ret") and key/value data, as JSON.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    public static final String RET_SUCCESS = "HY_SUCCESS";
    public static final String RET_FAIL = "HY_FAILED";
    public static final String RET_PARAM_ERR = "HY_PARAM_ERR";
    public static final String RET_NO_METHOD = "HY_NO_HANDLER";
    public static final String RET_NO_PERMISSION = "HY_NO_PERMISSION";

    private final JSONObject data = new JSONObject();
    private String ret;

    public WVResult() {
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String value) {
        ret = value;
    }

    public String getResult() {
        return ret;
    }

    public void addData(String key, String value) {
        addData(key, (Object) value);
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject(data.toString());
            if (ret != null) json.put("ret", ret);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
