// Stand-in for mtopsdk (mtopsdk.mtop.intf.MtopBuilder): sends one mtop call as an HTTP POST of its
// data (JSON) to <gateway><api>/<version>/ and reads "ret" from the JSON answer.
package mtopsdk.mtop.intf;

import anet.channel.request.ByteArrayEntry;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.adapter.NetworkProxy;
import anetwork.channel.entity.RequestImpl;
import java.nio.charset.StandardCharsets;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class MtopBuilder {
    private final Mtop mtop;
    private final MtopRequest request;

    MtopBuilder(Mtop mtop, MtopRequest request) {
        this.mtop = mtop;
        this.request = request;
    }

    public MtopResponse syncRequest() {
        RequestImpl http = new RequestImpl(mtop.getGateway() + request.getApiName() + "/" + request.getVersion() + "/");
        http.setMethod("POST");
        ByteArrayEntry body = new ByteArrayEntry(request.getData().getBytes(StandardCharsets.UTF_8));
        body.setContentType("application/json");
        http.setBodyEntry(body);
        NetworkResponse net = new NetworkProxy(mtop.getContext()).syncSend(http, null);
        MtopResponse response = new MtopResponse();
        response.setResponseCode(net.getStatusCode());
        response.setBytedata(net.getBytedata());
        response.setHeaderFields(net.getConnHeadFields());
        if (net.getBytedata() != null) {
            try {
                JSONArray ret = new JSONObject(new String(net.getBytedata(), StandardCharsets.UTF_8)).optJSONArray("ret");
                if (ret != null && ret.length() > 0) response.setRetCode(ret.optString(0));
            } catch (Exception ignored) {
                // not JSON: no ret code
            }
        }
        return response;
    }
}
