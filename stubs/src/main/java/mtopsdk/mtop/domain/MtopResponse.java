// Stand-in for the mtop SDK's response (mtopsdk.mtop.domain.MtopResponse). The gateway answers
// {"api":..,"v":..,"ret":["CODE::message"],"data":{..}}.
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";
    /** retCode when the gateway could not be reached or gave no mtop answer. */
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";

    private String api;
    private String v;
    private String retCode = NETWORK_ERROR;
    private String retMsg = "";
    private int responseCode;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private Map<String, List<String>> headerFields;

    public MtopResponse(String api, String v) {
        this.api = api;
        this.v = v;
    }

    /** Reads the gateway's answer; a body that is not an mtop answer leaves retCode NETWORK_ERROR. */
    public void parse(int responseCode, Map<String, List<String>> headers, byte[] body) {
        this.responseCode = responseCode;
        this.headerFields = headers;
        this.bytedata = body;
        if (body == null || body.length == 0) {
            retMsg = "empty answer, HTTP " + responseCode;
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            api = json.optString("api", api);
            v = json.optString("v", v);
            JSONArray ret = json.optJSONArray("ret");
            String first = ret != null && ret.length() > 0 ? ret.optString(0) : "";
            int sep = first.indexOf("::");
            retCode = sep >= 0 ? first.substring(0, sep) : first;
            retMsg = sep >= 0 ? first.substring(sep + 2) : "";
            dataJsonObject = json.optJSONObject("data");
        } catch (Exception e) {
            retCode = NETWORK_ERROR;
            retMsg = "not an mtop answer: " + e.getMessage();
        }
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    /**
     * Only this success check is offered, while the mtop SDK's response also has checks such as
     * isSessionInvalid and isNetworkError.
     */
    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }
}
