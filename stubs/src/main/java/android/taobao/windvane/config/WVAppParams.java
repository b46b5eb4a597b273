// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the parameters an app hands to WindVaneSDK.init.
package android.taobao.windvane.config;

public class WVAppParams {
    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
    public String[] ucsdkappkeySec;
    public boolean reducePermission;
}
