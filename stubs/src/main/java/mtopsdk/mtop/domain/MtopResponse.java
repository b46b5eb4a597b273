// Stand-in for mtopsdk (mtopsdk.mtop.domain.MtopResponse): the HTTP outcome of an mtop call and
// the first "ret" entry of its body ("SUCCESS::..." when the API succeeded).
package mtopsdk.mtop.domain;

import java.util.List;
import java.util.Map;

public class MtopResponse {
    private int responseCode;
    private byte[] bytedata;
    private Map<String, List<String>> headerFields;
    private String retCode;

    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public byte[] getBytedata() { return bytedata; }
    public void setBytedata(byte[] bytedata) { this.bytedata = bytedata; }
    public Map<String, List<String>> getHeaderFields() { return headerFields; }
    public void setHeaderFields(Map<String, List<String>> headerFields) { this.headerFields = headerFields; }
    public String getRetCode() { return retCode; }
    public void setRetCode(String retCode) { this.retCode = retCode; }

    public boolean isApiSuccess() {
        return responseCode == 200 && retCode != null && retCode.startsWith("SUCCESS");
    }
}
