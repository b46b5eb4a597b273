// Stand-in for the mtop SDK's call builder (mtopsdk.mtop.intf.MtopBuilder): sends one MtopRequest.
package mtopsdk.mtop.intf;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.request.ByteArrayEntry;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.stat.MtopMonitor;

public class MtopBuilder {
    private final Mtop mtop;
    private final MtopRequest request;
    private final String ttid;
    private final Map<String, String> headers = new LinkedHashMap<>();

    MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder headers(Map<String, String> extra) {
        if (extra != null) {
            headers.putAll(extra);
        }
        return this;
    }

    /** Sends the call and blocks until the answer; failures come back as a response with an error retCode. */
    public MtopResponse syncRequest() {
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion());
        String domain = mtop.getMtopDomain();
        if (domain == null || domain.isEmpty()) {
            response.setRetCode("ANDROID_SYS_NO_DOMAIN");
            response.setRetMsg("Mtop.setMtopDomain was not called");
            return response;
        }
        String url = "https://" + domain + "/gw/" + request.getApiName() + "/" + request.getVersion() + "/";
        HashMap<String, Object> record = new HashMap<>();
        record.put("api", request.getApiName());
        record.put("v", request.getVersion());
        record.put("url", url);
        MtopMonitor.commit("TYPE_REQUEST", record);

        RequestImpl http = new RequestImpl(url);
        // Every call goes out as a POST with the parameters in the form body, while the real SDK
        // defaults to GET with them in the query string unless the caller picks POST.
        http.setMethod("POST");
        // Only the ttid, app key, time and caller headers are sent; the real SDK also signs each
        // call with headers such as x-sign, which this stub never adds.
        http.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        http.addHeader("x-ttid", ttid != null ? ttid : GlobalAppRuntimeInfo.getTtid());
        http.addHeader("x-appkey", GlobalAppRuntimeInfo.getAppKey());
        http.addHeader("x-t", String.valueOf(System.currentTimeMillis() / 1000));
        for (Map.Entry<String, String> h : headers.entrySet()) {
            http.addHeader(h.getKey(), h.getValue());
        }
        String form = "data=" + URLEncoder.encode(request.getData(), StandardCharsets.UTF_8);
        http.setBodyEntry(new ByteArrayEntry(form.getBytes(StandardCharsets.UTF_8)));
        NetworkResponse answer = new DegradableNetwork(mtop.getContext(), 0).syncSend(http);
        if (answer.getStatusCode() > 0) {
            response.parse(answer.getStatusCode(), answer.getConnHeadFields(), answer.getBytedata());
        } else {
            response.setRetMsg(answer.getDesc());
        }
        record = new HashMap<>(record);
        record.put("retCode", response.getRetCode());
        record.put("responseCode", answer.getStatusCode());
        MtopMonitor.commit(response.isApiSuccess() ? "TYPE_RESPONSE" : "TYPE_ERROR_RESPONSE", record);
        return response;
    }
}
