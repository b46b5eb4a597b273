// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the trusted-host pattern.
package android.taobao.windvane.config;

public class WVServerConfig {
    public static String DOMAIN_PATTERN = "";
}
