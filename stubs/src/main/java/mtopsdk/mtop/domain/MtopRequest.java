// Stand-in for the mtop SDK's request (mtopsdk.mtop.domain.MtopRequest): an API name and version
// and the JSON text of its parameters.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public class MtopRequest implements Serializable, IMTOPDataObject {
    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** The parameters as a JSON object text; never null. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data == null ? "{}" : data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    /** api name and version, e.g. "mtop.client.mudp.update$1.0". */
    public String getKey() {
        return apiName + "$" + version;
    }
}
